/*
 * Shows circular user and team avatars. Each load first sets a placeholder. Then, when a valid
 * icon URI exists, Universal Image Loader fetches the image into a NonViewAware target, and the
 * result is applied only if the view's tag still holds the requested account or team id. The tag
 * guards against stale results when the view is reused for another contact. Loads that find no
 * icon clear the tag. A size of 0 keeps the original URL, while a positive size asks NOS for a
 * square cropped thumbnail. The display options use the provider's default icon and cache in
 * memory and on disk.
 */
package com.evrovik.doctor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.chat.ChatKit;
import com.netease.nim.uikit.ImageLoaderKit;
import com.netease.nimlib.sdk.nos.model.NosThumbParam;
import com.netease.nimlib.sdk.nos.util.NosThumbImageUtil;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 头像控件封装。
 *
 */
public class HeadImageView extends CircleImageView {
	/**
	 * Both sizes are read once, when the class loads, from ChatKit's context, so ChatKit must
	 * already have a context before this class is first used.
	 */
	public final static int avatarMaxSize = (int) ChatKit.getContext().getResources().getDimension(R.dimen.avatar_max_size);
	public final static int avatarNotificationSize = (int) ChatKit.getContext().getResources().getDimension(R.dimen.avatar_notification_size);
	
    private DisplayImageOptions displayOptions;

    private static final DisplayImageOptions buildDisplayOptions() {
        // The same default icon serves as the loader's loading image and its failure image.
        final int iconResId = ChatKit.getUserInfoProvider().getDefaultIconResId();

        // RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888, which halves the
        // memory each cached avatar needs.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(iconResId)
                .showImageOnFail(iconResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public HeadImageView(Context context) {
        super(context);
        displayOptions = buildDisplayOptions();
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayOptions = buildDisplayOptions();
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        displayOptions = buildDisplayOptions();
    }

    /**
     * 以最大边长，加载开发者提供的用户头像
     *
     * @param account 联系人账号
     */
    public void loadUserAvatar(String account) {
        loadUserAvatarSized(account, avatarMaxSize);
    }

    /**
     * 加载开发者提供的用户头像的原始大小
     *
     * @param account 联系人账号
     */
    public void loadUserAvatarFullSize(String account) {
        // A size of 0 makes makeThumbUrl return the avatar URL unchanged, so no thumbnail
        // parameters are added.
        loadUserAvatarSized(account, 0);
    }

    private void loadUserAvatarSized(final String account, final int size) {
        // The placeholder is set before the lookup, so a reused view never keeps showing the
        // previous account's avatar while loading or when this account has no icon.
        setImageResource(ChatKit.getUserInfoProvider().getDefaultIconResId());
        UserInfoProvider.UserInfo userInfo = ChatKit.getUserInfoProvider().getUserInfo(account);
        boolean hasIcon = userInfo != null && ImageLoaderKit.isImageUriValid(userInfo.getAvatar());

        if (hasIcon) {
            // The tag marks this account as the current request; any later load changes or clears
            // the tag, and the callback below then ignores this result.
            setTag(account);
            String url = makeThumbUrl(userInfo.getAvatar(), size);
            // NonViewAware keeps the loader from drawing into this view itself, so the bitmap
            // reaches the view only through onLoadingComplete and its tag check.
            ImageLoader.getInstance().displayImage(url, new NonViewAware(new ImageSize(size, size), ViewScaleType.CROP), displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The bitmap is dropped if the view was tagged for a different account while
                    // the image was loading.
                    if (account.equals(getTag())) {
                        setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            // With no icon to load, clearing the tag makes any pending callback from an earlier
            // account discard its bitmap.
            setTag(null);
        }
    }

    /**
     * 加载群组头像
     *
     * @param teamId
     */
    public void loadTeamIcon(String teamId) {
        // The team icon comes synchronously from the provider; clearing the tag stops any avatar
        // load still in flight from overwriting it.
        setTag(null);
        Bitmap bitmap = ChatKit.getUserInfoProvider().getTeamIcon(teamId);
        setImageBitmap(bitmap);
    }

    /**
     * 加载开发者传入的群头像，如果没传，则显示默认图标
     *
     * @param t
     */
    public void loadTeamAvatar(final Team t) {
        setImageResource(R.drawable.nim_avatar_group);
        boolean hasIcon = t != null && ImageLoaderKit.isImageUriValid(t.getIcon());

        // When the team is null, hasIcon is false, so the null id only leads to the tag being
        // cleared.
        loadTeamAvatarSized(hasIcon, t != null ? t.getId() : null, t != null ? t.getIcon() : null, avatarMaxSize);
    }

    private void loadTeamAvatarSized(final boolean hasIcon, final String teamId,
                                     String icon, final int size) {
        if (hasIcon) {
            setTag(teamId);
            String url = makeThumbUrl(icon, size);
            ImageLoader.getInstance().displayImage(url, new NonViewAware(new ImageSize(size, size), ViewScaleType.CROP), displayOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // The result is ignored if the view has since been tagged for another team or
                    // had its tag cleared.
                    if (teamId.equals(getTag())) {
                        setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            setTag(null);
        }
    }


    public void clearImage() {
        setImageBitmap(null);
    }

    // 图片url加尺寸参数
    private static String makeThumbUrl(String icon, int size) {
        String iconUrl = icon;
        // Example: a size of 0 returns the icon as given, while avatarMaxSize has
        // NosThumbImageUtil rewrite the URL to ask for a crop of that size by that size.
        if (size > 0) {
            iconUrl = NosThumbImageUtil.makeImageThumbUrl(iconUrl, NosThumbParam.ThumbType.Crop, size, size);
        }

        return iconUrl;
    }
    
    /**
     * Gives the same thumbnail URL that loadUserAvatar and loadTeamAvatar request, so other code
     * can use or prefetch the same cached image.
     */
    public static String makeAvatarThumbUrl(String icon){
    	return makeThumbUrl(icon, avatarMaxSize);
    }
}
