/*
 * Opens a modal swipe-captcha dialog as soon as it is built and reports the outcome through a
 * CaptchaResultCallback when the dialog closes. The constructor wires up CaptchaSeekBarListener
 * for the drag, CaptchaCallback for the verdict and CaptchaDismissListener for the report. All
 * three share the package-visible fields verified, failCount, imageLoaded and swipeStartTime. The
 * picture comes from a download or, if none has arrived within 500 ms, from a bundled default,
 * whichever sets imageLoaded first.
 */
package com.ld.sdk.account.ui.stackview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ui.stackview.weight.SwipeCaptchaView;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageCaptchaView extends StackViewBase {
	private Dialog captchaDialog;
	/**
	 * Only CaptchaCallback sets this to true; the dismiss listener reports it.
	 */
	boolean verified = false;
	/**
	 * CaptchaCallback increments this on each failure, and on a failure while it is 5 it resets it
	 * and closes the dialog.
	 */
	int failCount;
	boolean imageLoaded = false;
	long swipeStartTime; // 开始滑动的时间

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public ImageCaptchaView(Activity activity, final CaptchaResultCallback resultCallback) {
		super(activity);

		// Returning here leaves captchaDialog null, so no dialog shows and the result callback is
		// never called.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		View root = LayoutInflater.from(activity).inflate(ResourceUtil.getResourceId(activity, "layout", "ld_login_image_verify"), null);
		final SwipeCaptchaView captchaView = (SwipeCaptchaView) root.findViewById(ResourceUtil.getResourceId(activity, "id", "swipeCaptchaView"));
		final SeekBar seekBar = (SeekBar) root.findViewById(ResourceUtil.getResourceId(activity, "id", "dragBar"));

		final TextView descriptionTextView = (TextView) root.findViewById(ResourceUtil.getResourceId(activity, "id", "login_image_verify_desc"));

		// 设置seekBar滑动图片的宽高
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float thumbSize;
		
		// Thumb size in px is 90 dp above density 2, 60 dp at exactly 2 and 45 dp below; for
		// example, density 3 gives 270 px, 2 gives 120 px and 1.5 gives 67.5, cut to 67.
		if(dm.density>2.0){
			thumbSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, activity.getResources().getDisplayMetrics());
		}else if(dm.density==2){
			thumbSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics());
		}else{
			thumbSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, activity.getResources().getDisplayMetrics());
		}
		Drawable drawable = scaleDrawable(activity,ResourceUtil.getResourceId(activity, "drawable", "ld_image_verify_seekbar_thumb_default"),(int)thumbSize);
		
		seekBar.setThumb(drawable);
		seekBar.setMax(100);

		captchaView.setOnCaptchaMatchCallback(new CaptchaCallback(this, activity, seekBar, descriptionTextView));

		seekBar.setOnSeekBarChangeListener(new CaptchaSeekBarListener(this, captchaView, descriptionTextView, seekBar));

		// Neither back nor outside taps close it, so it closes only through dismissDialog.
		captchaDialog = new Dialog(activity, ResourceUtil.getResourceId(activity, "style", "package_code_dialog_shadow"));
		captchaDialog.setCanceledOnTouchOutside(false);
		captchaDialog.setCancelable(false);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		captchaDialog.setContentView(root, params);
		captchaDialog.setOnDismissListener(new CaptchaDismissListener(this, resultCallback));
		captchaDialog.show();

		String imageUrl = AccountApiImpl.getInstance().getInitResult().verifyimgUrl;
		// If loading fails, onLoadingComplete does not run, and the delayed default below supplies
		// the picture.
		ImageLoader.getInstance().loadImage(imageUrl, new CaptchaImageLoadListener(this, captchaView));

		// 确保图片加载失败时也有图片显示
		captchaView.postDelayed(new DefaultCaptchaImageTask(this, activity, captchaView), 500);
	}

	/**
	 * Decodes the drawable resource, scales it to an xy-by-xy pixel square and wraps it; a bitmap
	 * with no density takes the screen's density.
	 */
	public 	BitmapDrawable scaleDrawable(Activity activity, int id,final int xy){//改变大小尺寸 id drawable编号 xy px
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, xy, xy, true); 
        BitmapDrawable drawable = new BitmapDrawable(scaledBitmap);
        
        if(drawable.getBitmap().getDensity()==0)
             drawable.setTargetDensity(activity.getResources().getDisplayMetrics());
        
        return drawable;
    }
	
	final void dismissDialog() {
		// Null when the constructor returned early.
		if (captchaDialog != null) {
			captchaDialog.dismiss();
		}
	}
}
