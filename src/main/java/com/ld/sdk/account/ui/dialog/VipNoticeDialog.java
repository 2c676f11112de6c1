/*
 * Shows a VIP upgrade notice when given upgrade info: a title line, a remote header image loaded
 * with Universal Image Loader, and a grid of privilege icons chosen by level. collectIcons builds
 * a cumulative icon list, whose size decides the grid's column setup and margins before a
 * PrivilegeAdapter fills it. The see-privilege button clears callbackFlag before dismissing, so
 * VipNoticeDismissListener passes false to the AccountView, while the close button leaves it true.
 * With null info, nothing is created or shown.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ld.sdk.AccountHelper;
import com.ld.sdk.account.entry.info.VipInfo.VipupBean;
import com.ld.sdk.common.util.DensityUtil;
import com.ld.sdk.common.util.DialogLayoutUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class VipNoticeDialog implements OnClickListener {
    /**
     * This starts true and is read when the dialog is dismissed.
     */
    boolean callbackFlag = true;
    private Dialog dialog;
    /**
     * It is package-visible so PrivilegeAdapter and its holder can inflate layouts and look up
     * views.
     */
    Context context;

    public VipNoticeDialog( Context context, VipupBean vipInfo, AccountView accountView ) {
        this.context = context;
        if ( vipInfo != null ) {
            View contentView = LayoutInflater.from( context ).inflate( ResourceUtil.getResourceId( context, "layout", "ld_dialog_sdk_vipnotice_layout" ), null );
            ResourceUtil.findView( context, "dialog_close", contentView ).setOnClickListener( this );
            ResourceUtil.findView( context, "see_privilege", contentView ).setOnClickListener( this );
            LinearLayout contentLayout = (LinearLayout) ResourceUtil.findView( context, "dialog_content_layout", contentView );
            DialogLayoutUtil.adjustContentLayoutCompact( context, contentLayout );
            TextView infoTv = (TextView) ResourceUtil.findView( context, "vip_desc", contentView );
            infoTv.setText( "\u606d\u559c\u60a8\u5347\u7ea7\u4e3a" + vipInfo.vipTitle );
            ImageView topImgView = (ImageView) ResourceUtil.findView( context, "top_img", contentView );
            ImageLoader.getInstance().displayImage( vipInfo.vipImgUrl, topImgView );
            GridView gv = (GridView) ResourceUtil.findView( context, "privilege_grid", contentView );
            List<Integer> iconList = collectIcons( vipInfo.vipLevel );
            // Three or more icons use three columns with stretched column width.
            // Otherwise the layout's own column setup applies.
            if ( iconList.size() > 2 ) {
                gv.setNumColumns( 3 );
                gv.setStretchMode( GridView.STRETCH_COLUMN_WIDTH );
            }
            // Three or fewer icons also get fixed top and bottom margins. For example, level 4
            // yields three icons, so the grid gets three stretched columns and these margins.
            // Level 7 yields six icons and keeps the layout's margins.
            if ( iconList.size() <= 3 ) {
                // The cast requires the grid's parent to supply LinearLayout.LayoutParams.
                LayoutParams lp = (LayoutParams) gv.getLayoutParams();
                lp.topMargin = DensityUtil.dipToPx( context, 25.0f );
                lp.bottomMargin = DensityUtil.dipToPx( context, 10.0f );
                gv.setLayoutParams( lp );
            }
            gv.setAdapter( new PrivilegeAdapter( this, iconList ) );
            this.dialog = new Dialog( context, ResourceUtil.getResourceId( context, "style", "package_code_dialog_shadow" ) );
            dialog.setContentView( contentView, new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT ) );
            dialog.setOnDismissListener( new VipNoticeDismissListener( this, accountView ) );
            dialog.show();
        }
    }

    /**
     * Levels unlock icons cumulatively at 1, 4, 7, 10 and 13. Level 0 gives none, levels 1-3 give
     * two, 4-6 three, 7-9 six, 10-12 seven, and 13 or more all eight.
     */
    private List<Integer> collectIcons( int actualLevel ) {
        List<Integer> iconList = new ArrayList<>();
        if ( actualLevel >= 1 ) {
            iconList.add( ResourceUtil.getResourceId( context, "drawable", "ld_vip_img_1" ) );
            iconList.add( ResourceUtil.getResourceId( context, "drawable", "ld_vip_img_2" ) );
        }
        if ( actualLevel >= 4 ) {
            iconList.add( ResourceUtil.getResourceId( context, "drawable", "ld_vip_img_3" ) );
        }
        if ( actualLevel >= 7 ) {
            iconList.add( ResourceUtil.getResourceId( context, "drawable", "ld_vip_img_4" ) );
            iconList.add( ResourceUtil.getResourceId( context, "drawable", "ld_vip_img_5" ) );
            iconList.add( ResourceUtil.getResourceId( context, "drawable", "ld_vip_img_6" ) );
        }
        if ( actualLevel >= 10 ) {
            iconList.add( ResourceUtil.getResourceId( context, "drawable", "ld_vip_img_7" ) );
        }
        if ( actualLevel >= 13 ) {
            iconList.add( ResourceUtil.getResourceId( context, "drawable", "ld_vip_img_8" ) );
        }
        return iconList;
    }

    @Override
    public void onClick( View v ) {
        // Views are matched by resolving their resource ids by name on each click.
        if ( v.getId() == ResourceUtil.getResourceId( context, "id", "dialog_close" ) ) {
            dismiss();
        } else if ( v.getId() == ResourceUtil.getResourceId( context, "id", "see_privilege" ) ) {
            // This is cleared before dismiss() so the dismiss listener reports false.
            callbackFlag = false;
            AccountHelper.getInstance().showUserCenter( 19000 );
            dismiss();
        }
    }

    public void dismiss() {
        if ( dialog != null ) {
            // The dialog is null, and nothing happens, when null info left it uncreated.
            dialog.dismiss();
        }
    }
}
