/*
 * Holds a single picture URL, with a toString that shows it.
 */
package com.valteza.beans;

public class UserPicInfo {
    @Override
    public String toString() {
        return "UserPicInfo{" +
                "FPicUrl='" + FPicUrl + '\'' +
                '}';
    }

    public String FPicUrl;

}
