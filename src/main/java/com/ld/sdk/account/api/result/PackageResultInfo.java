/*
 * Nested beans of the gift package response. Callers get a List of ReceivedlistBean through
 * PackageCallback, where each row describes one package and how many of it remain.
 */
package com.ld.sdk.account.api.result;

/**
 * Gift packages; only the rows (ReceivedlistBean) are passed on.
 */
public class PackageResultInfo {

    public static class DataBean {

        public static class ReceivedlistBean {
            public int id;
            public String gameid;
            public String packageName;
            public String packageDesc;
            public String packageContent;
            public String packageFunction;
            public String packageSltUrl;
            public int unusedAmount;//0 = 已领完
        }
    }
}
