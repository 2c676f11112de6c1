/*
 * Receives game info for TipsDialog and renders a 200 by 200 QR code that points to the store page
 * for that game, with the download URL encoded as a query parameter. TipsDialog has already shown
 * the QR layout before this runs. Every path that does not draw the code switches the dialog back
 * to the exit hint.
 */
package com.ld.sdk.account.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.account.api.result.GameInfoResult;
import com.ld.sdk.account.listener.GameInfoListener;
import com.ld.sdk.charge.util.QRCodeUtils;

import java.net.URLEncoder;

class QrCodeGameListener implements GameInfoListener {
    final ImageView qrImage;
    final TextView titleView;
    final View exitHintView;
    final View qrcodeLayout;
    final TipsDialog owner;
    QrCodeGameListener(TipsDialog owner,ImageView qrImage, TextView titleView, View exitHintView, View qrcodeLayout){
        this.owner = owner;
        this.qrImage = qrImage;
        this.titleView = titleView;
        this.exitHintView = exitHintView;
        this.qrcodeLayout = qrcodeLayout;
    }

    @Override
    public void listener(GameInfoResult result) {
        try {
            if(result != null && result.gameId != null){
                String url = "https://www.appstore.example/app/"+result.gameId+".html?url="+URLEncoder.encode(result.downloadUrl, "UTF-8")+"&source=sdk";

                qrImage.setImageBitmap( QRCodeUtils.createQRCode(url,200,200, null
                ));
                return;
            }
        } catch (Exception e){
            // A null downloadUrl makes URLEncoder.encode throw, so that case also ends up here and
            // falls back to the exit hint.
            e.printStackTrace();
        }

        owner.setViewVisibility(titleView,exitHintView,qrcodeLayout,true);
    }
}
