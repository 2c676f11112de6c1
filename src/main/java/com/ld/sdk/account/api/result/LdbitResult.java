/*
 * Balance response; the balance arrives as text in data.ldbit.
 */
package com.ld.sdk.account.api.result;

/**
 * LD-bit balance; code 200 means ok.
 */
public class LdbitResult {
    public int code;
    public DataBean data;

    public static class DataBean {
        public String ldbit;
    }
}
