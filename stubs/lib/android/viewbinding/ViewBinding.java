/*
 * Stand-in for com.android.databinding:viewbinding:9.5.0, which the Maven registry does not serve
 * (POM and maven-metadata both 404), so the pom excludes it. android.databinding.ViewDataBinding of
 * library 9.5.0 implements this one-method interface.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
