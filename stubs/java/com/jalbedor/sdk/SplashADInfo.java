/** Stand-in for the maker's ad SDK (no ad) for this project. */
package com.jalbedor.sdk;

public class SplashADInfo {
    public String picLocalPath;
}
