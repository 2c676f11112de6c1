/*
 * Fills itself in its constructor, so each new list starts as [1, 2, 3, 4]. After startPay inserts
 * 5 at index 1 it reads [1, 5, 2, 3, 4].
 */
package com.ld.sdk;

import java.util.ArrayList;

/**
 * Charge types offered when ScreenFitUtils.isFileExists() is true: 1 WeChat, 2 Alipay, 3 WeChat
 * scan, 4 Alipay scan. SdkApiImpl.startPay puts 5 (LD coin) at index 1.
 */
class ExtendedChargeList extends ArrayList<Integer> {

    ExtendedChargeList() {
        add(1);
        add(2);
        add(3);
        add(4);
    }
}
