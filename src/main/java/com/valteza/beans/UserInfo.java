/*
 * User record with ID, token, state, signature and nickname; toString lists every field in
 * declaration order.
 */
package com.valteza.beans;

public class UserInfo {
    @Override
    public String toString() {
        return "UserInfo{" +
                "FID=" + FID +
                ", FToken='" + FToken + '\'' +
                ", FState=" + FState +
                ", FSignName='" + FSignName + '\'' +
                ", FNickName='" + FNickName + '\'' +
                '}';
    }

    public int FID;
    public String FToken;
    public int FState;
    public String FSignName;//签名
    public String FNickName;//用户昵称

}
