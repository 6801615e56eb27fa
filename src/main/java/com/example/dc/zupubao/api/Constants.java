package com.example.dc.zupubao.api;

import java.net.URI;

/**
 * Where the app's server and its file storage are. The system property zupubao.api overrides the
 * server's address.
 */
public class Constants {

    public static final String BASE_URL = System.getProperty("zupubao.api", "http://127.0.0.1:8080/");

    /** The file storage is the same server: host and port, without a scheme. */
    public static final String AliOSS_ENDPOINT = URI.create(BASE_URL).getAuthority();
    public static final String AliOSS_BUCKETNAME = "zupubao";
    public static final String AliOSS_FOLDER = "images/";

    /** The app's id at WeChat, for sign-in (the real one is not known here). */
    public static final String WX_APP_ID = "wx0000000000000000";

    /** The picture attached to what is shared (the stub server keeps no file under this path). */
    public static final String DEF_ICON = BASE_URL + "static/def_icon.png";
}
