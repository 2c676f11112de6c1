/*
 * Fills itself in its constructor, so each new list starts as [1, 2]. After startPay inserts 5 at
 * the front it reads [5, 1, 2].
 */
package com.ld.sdk;

import java.util.ArrayList;

/**
 * Charge types offered when ScreenFitUtils.isFileExists() is false, in the codes OrdersAccountView
 * names: 1 WeChat, 2 Alipay. SdkApiImpl.startPay puts 5 (LD coin) at index 0.
 */
class DefaultChargeList extends ArrayList<Integer> {

    DefaultChargeList() {
        add(1);
        add(2);
    }
}
