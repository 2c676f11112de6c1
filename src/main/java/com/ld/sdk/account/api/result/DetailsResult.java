/*
 * Response body of the bill query, carrying no status code of its own; both lists under data hold
 * DetailsInfo rows.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.info.DetailsInfo;

import java.util.List;

/**
 * Bills of the account: game orders and LD-bit details.
 */
public class DetailsResult {
    public DataBean data;

    public static class DataBean {
        public List<DetailsInfo> gamebilllist;
        public List<DetailsInfo> ldbitbilllist;
    }
}
