/*
 * Static helpers that keep no state of their own beyond what they store through UserPreference.
 * The intent helpers start an ACTION_VIEW activity with FLAG_ACTIVITY_NEW_TASK, so any context can
 * call them, not only an activity. The seen-id helpers work in pairs: countNewItems counts the
 * items missing from the set saved under a key, and saveList later adds their ids. Both go through
 * savedIds for a private copy of the set and through idOf for each item's id.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;

import com.ld.sdk.account.api.result.PackageResultInfo;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Screen, intent and device helpers, and the sets of item ids already seen that the user center
 * and the post-login dialogs keep in UserPreference.
 */
public class DensityUtil {

    /**
     * Message link types that open their link: a web page and an app page (any uri an app
     * handles). Other types carry no link.
     */
    public static final String CALLBACK_LINK_TYPE = "1";
    public static final String ALT_CALLBACK_LINK_TYPE = "2";

    public static int dipToPx(Context context, float dp) {
        // Rounds half up: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.0, which the cast turns
        // into 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** The user center marks the selected grid cell in portrait only, as FunctionListAdapter does. */
    public static boolean isHighlightEnabled(Context context) {
        return isPortrait(context);
    }

    /** The versionCode of an installed package, or 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd" from the date digits of an 18-digit ID card number. */
    public static String getBirthday(String cardId) {
        // For "11010120000101123X" the characters at indexes 6 to 13 give "2000-01-01"; a string
        // shorter than 14 characters throws StringIndexOutOfBoundsException.
        return cardId.substring(6, 10) + "-" + cardId.substring(10, 12) + "-" + cardId.substring(12, 14);
    }

    /** Keeps the first three and last four characters of a card number and stars the rest. */
    public static String maskIdCard(String card) {
        // Every character with at least three characters before it and four after it becomes a
        // star. An 18-character number keeps 3 + 4 characters and stars 11, as in
        // "110***********123X". A string shorter than 8 characters comes back unchanged.
        return card.replaceAll("(?<=.{3}).(?=.{4})", "*");
    }

    public static File getDownloadDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
    }

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets a context that is not an activity start the installer, and the read grant
        // lets the installer open the file.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static void openLink(Context context, String linkType, String link) {
        // Any other type, an empty one included, does nothing; a null linkType throws
        // NullPointerException.
        if (linkType.equals(CALLBACK_LINK_TYPE) || linkType.equals(ALT_CALLBACK_LINK_TYPE)) {
            view(context, link);
        }
    }

    /** Opens a QQ chat with the given number. */
    public static void openQq(Context context, String qq) {
        view(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq);
    }

    private static void view(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Coupons are bound as the server sends them. */
    public static CouponItem prepareCouponItem(CouponItem item) {
        return item;
    }

    /** Adds the ids of items to the set saved under key. */
    public static void saveList(Context context, List<?> items, String key) {
        // Works on a copy of the saved set, so adding ids never changes the set that
        // SharedPreferences handed out, which must stay unmodified.
        Set<String> seen = savedIds(context, key);
        for (Object item : items) {
            seen.add(idOf(item));
        }
        UserPreference.getUserPreference().putPrefStringSet(context, key, seen);
    }

    public static void markRead(Context context, List<?> items, String key) {
        saveList(context, items, key);
    }

    /** How many items have an id not yet in the set saved under key; 0 for a null list. */
    public static int countNewItems(Context context, List<?> items, String key) {
        if (items == null) {
            return 0;
        }
        Set<String> seen = savedIds(context, key);
        int count = 0;
        for (Object item : items) {
            if (!seen.contains(idOf(item))) {
                count++;
            }
        }
        return count;
    }

    public static int countUnread(Context context, List<?> items, String key) {
        return countNewItems(context, items, key);
    }

    private static Set<String> savedIds(Context context, String key) {
        Set<String> saved = UserPreference.getUserPreference().getPrefStringSet(context, key);
        // Returns a copy, or an empty set when nothing was saved, so callers can add to the
        // result, and a missing key makes every item count as new.
        return saved == null ? new HashSet<String>() : new HashSet<String>(saved);
    }

    private static String idOf(Object item) {
        if (item instanceof CouponItem) {
            // Coupons are keyed by num, and messages and received items by id; each is turned into
            // a string so that all three kinds share one Set<String>.
            return ((CouponItem) item).num + "";
        }
        if (item instanceof AccountMsgInfo) {
            return ((AccountMsgInfo) item).id + "";
        }
        // An item of neither type above must be a ReceivedlistBean, or this cast throws
        // ClassCastException.
        return ((PackageResultInfo.DataBean.ReceivedlistBean) item).id + "";
    }
}
