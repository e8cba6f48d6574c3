/*
 * Shows the user agreement overlay on first run, the confirm dialog raised when the user cancels
 * it, an in-game dialog with a privacy policy link, web pages in a dialog, and floating privacy
 * and more-game buttons. All state is static. showUserProtocol stores the listener and the overlay
 * views, and showConfirmDialog reads them, so it must run after showUserProtocol. Agreement is
 * saved as a non-empty HeroSDKUserAgree value in the hero_data preferences and reported to the
 * listener as state 0, after which the listener is cleared. Accepting also tells MiCommplatform
 * that the user agreed.
 */
package com.misaza.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misaza.api.IHeroAdsListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class UserProtocolDialogs {
    /**
     * The agreement panel inside the overlay; it is hidden while the confirm dialog shows and
     * restored when the user backs out of that dialog.
     */
    private static View protocolView;
    /**
     * Overlay added to the activity content view; removing it returns the screen to the game.
     */
    private static View emptyView;
    /**
     * Kept so that a repeated showFloatButtons call can remove the old button before adding a new
     * one.
     */
    private static Button privacyButton;
    private static Button moreGameButton;
    /**
     * Receives the agreement result once; notifyListener clears it after the first call.
     */
    private static IHeroAdsListener listener;
    /**
     * Both dialog fields hold the last dialog built and are null until their show method runs.
     */
    private static Dialog protocolDialog;
    private static Dialog confirmDialog;

    public static void openFeedbackDialog() {
        showProtocolDialog();
    }

    public static void agreeUserProtocol() {
        saveAgreement();
    }


    public static IHeroAdsListener getListener() {
        return listener;
    }

    /**
     * These getters return the dialogs from the last show call, or null before any.
     */
    public static Dialog getProtocolDialog() {
        return protocolDialog;
    }

    public static Dialog getConfirmDialog() {
        return confirmDialog;
    }

    public static View getProtocolView() {
        return protocolView;
    }

    /**
     * Colors and links two ranges of the protocol_content_3 text by UTF-16 index: 7 to 12 opens
     * the user protocol and 14 to 21 opens the privacy policy, with index 13 left plain. The
     * indices must match the string resource in every language. A string shorter than 22 chars
     * makes setSpan throw IndexOutOfBoundsException.
     */
    private static SpannableStringBuilder createProtocolText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(SdkCore.getActivity().getResources().getString(R.string.protocol_content_3));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3db8f1")), 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#3db8f1")), 14, 22, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 设置前景色为蓝色
        builder.setSpan(new ClickableSpan() {
            // Sets the span's own color and drops the underline; taps reach onClick only because
            // showUserProtocol sets LinkMovementMethod on the TextView.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#364c7d"));
                ds.setUnderlineText(false);  // 去除超链接的下划线
            }

            @Override
            public void onClick(View view) {
                UserProtocolDialogs.openUserProtocol();
            }
        }, 7, 13, 0);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#364c7d"));
                ds.setUnderlineText(false);  // 去除超链接的下划线
            }

            @Override
            public void onClick(View view) {
                UserProtocolDialogs.openPrivacyPolicy();
            }
        }, 14, 22, 0);
        return builder;
    }

    /**
     * Each enabled button is rebuilt on every call and the old one is removed first, so calling
     * this twice still leaves one button of each kind.
     */
    public static void showFloatButtons() {

        if (SdkCore.getConfig().getSupportPrivacy()) {
            showPrivacyButton();
        }
        if (SdkCore.getConfig().getSupportMoreGame())
        {
            showMoreGameButton();
        }
    }

    /**
     * The button is created hidden, and setMoreGameVisible shows it. Without a
     * MoreGameButtonConfig entry it sits top right. Any exception is swallowed, so the button may
     * be missing or only partly set up.
     */
    private static void showMoreGameButton()
    {
        try {
            removeButton(moreGameButton);
            moreGameButton = createButton("MoreGameButtonConfig", false, true);
            moreGameButton.setBackgroundResource(R.drawable.moregame);
            moreGameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SdkCore.showMoreGame();
                }
            });
            moreGameButton.setVisibility(View.INVISIBLE);
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Without a PrivacyButtonConfig entry the button sits top left; tapping it opens the feedback
     * dialog.
     */
    private static void showPrivacyButton() {

        try {
            removeButton(privacyButton);
            privacyButton = createButton("PrivacyButtonConfig", true, true);
            privacyButton.setBackgroundResource(R.drawable.feed_back);
            privacyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserProtocolDialogs.openFeedbackDialog();
                }
            });
        } catch (Exception ex) {
        }

    }

    /**
     * Any non-empty stored value counts as agreed, not only "1".
     */
    public static boolean isUserAgreed() {
        String s = PrefsUtil.getString(SdkCore.getActivity(), AdConstants.DATA_NAME_HERO_DATA, "HeroSDKUserAgree");
        return !TextUtils.isEmpty(s);
    }


    /**
     * Builds the feedback dialog with its close image hidden. The positive button closes the
     * dialog; the negative button opens the privacy policy on top of it while the dialog stays
     * open.
     */
    private static void showProtocolDialog() {
        // 创建弹窗
        Activity activity = SdkCore.getActivity();
        protocolDialog = createTwoButtonDialog(
                activity,
                R.layout.ingame_userprotocol_dialog_layout,
                activity.getString(R.string.protocol_feedback),
                activity.getString(R.string.protocol_close),
                activity.getString(R.string.protocol_privacy),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // protocolDialog is read at click time, after the assignment above has
                        // finished.
                        protocolDialog.cancel();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPrivacyPolicy();
                    }
                });
        protocolDialog.show();
    }


    /**
     * The partner from the config becomes a path segment of the page address, so each partner gets
     * its own policy page.
     */
    public static void openPrivacyPolicy() {
        openWebPage(String.format("https://down.gameportal.example/%s/privacy/privacypolicy.html", SdkCore.getConfig().getPartner()));
    }


    public static void openUserProtocol() {
        openWebPage(String.format("https://down.gameportal.example/%s/privacy/userprotocol.html", SdkCore.getConfig().getPartner()));
    }


    /**
     * Both accept paths call this before notifyUserAgreement, so isUserAgreed already returns true
     * when the listener runs.
     */
    private static void saveAgreement() {
        PrefsUtil.putString(SdkCore.getActivity(), AdConstants.DATA_NAME_HERO_DATA, "HeroSDKUserAgree", "1");
    }


    public static void showAgreementDialog(String s) {
        showConfirmDialog(s);
    }


    // 打开网页
    private static void openWebPage(final String pageUrl) {

        // Builds and shows the dialog on the UI thread, where views must be created; the activity
        // is read when the task runs, not when it is posted.
        SdkCore.runOnUiThread(new SdkCore.UiRunnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(SdkCore.getActivity());
                LayoutInflater inflater = SdkCore.getActivity().getLayoutInflater();
                View webLayout = inflater.inflate(R.layout.web_layout, null);

                WebView webView = webLayout.findViewById(R.id.wv_webview);
                webView.loadUrl(pageUrl);

                // Returning true after loading the link in the same view keeps navigation inside
                // the dialog instead of handing it to another app.
                webView.setWebViewClient(new WebViewClient() {
                    //重写WebViewClient函数
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        //使用WebView加载显示url

                        view.loadUrl(url);
                        return true;
                    }
                });

                builder.setView(webLayout);
                // The only button; tapping it dismisses the dialog.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
                builder.show();
            }
        });
    }


    /**
     * Does nothing until showMoreGameButton has created the button.
     */
    public static void setMoreGameVisible(boolean visible) {
        if (null != moreGameButton) {
            moreGameButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public static void notifyUserAgreement(boolean agreed) {
        notifyListener(agreed);
    }

    /**
     * The listener is stored first, so a user who already agreed gets state 0 posted at once and
     * no view is built.
     */
    public static void showUserProtocol(IHeroAdsListener listener) {
        setListener(listener);

        if (isUserAgreed())
        {
            notifyListener(true);
            return;
        }
        final Activity activity = SdkCore.getActivity();
        final ViewGroup container = activity.findViewById(android.R.id.content);
        // The overlay goes into android.R.id.content above the game's views and stays there until
        // the user agrees.
        emptyView = LayoutInflater.from(activity).inflate(R.layout.empty_activity, null);
        container.addView(emptyView);
        final ViewGroup emptyContainer = emptyView.findViewById(R.id.empty_container);

        // Given a root, inflate attaches the layout to emptyContainer and returns emptyContainer,
        // so the lookups below search that container.
        View userAgreementView = LayoutInflater.from(activity).inflate(R.layout.user_agreement_layout, emptyContainer);
        protocolView = userAgreementView.findViewById(R.id.prorocol_container);
        protocolView.setVisibility(View.VISIBLE);
        Window window = activity.getWindow();
        // Resizes the activity window itself to full width and wrap-content height, centered.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);

        TextView permissionText1 = userAgreementView.findViewById(R.id.wb_protocol_permission_1);
        // Each permission line joins two string resources, such as protocol_permission_1 followed
        // by protocol_permission_2.
        permissionText1.setText(activity.getResources().getString(R.string.protocol_permission_1) + activity.getResources().getString(R.string.protocol_permission_2));

        TextView permissionText2 = userAgreementView.findViewById(R.id.wb_protocol_permission_2);
        permissionText2.setText(activity.getResources().getString(R.string.protocol_permission_3) + activity.getResources().getString(R.string.protocol_permission_4));

        TextView permissionText3 = userAgreementView.findViewById(R.id.wb_protocol_permission_3);
        permissionText3.setText(activity.getResources().getString(R.string.protocol_permission_5) + activity.getResources().getString(R.string.protocol_permission_6));

        TextView contentText = userAgreementView.findViewById(R.id.wb_protocol_content_3);
        // Needed so the ClickableSpans in the content text respond to taps.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        contentText.setText(createProtocolText(), TextView.BufferType.SPANNABLE);

        // Agree path: remove the overlay, save, post state 0, then tell MiCommplatform.
        final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                container.removeView(emptyView);
                UserProtocolDialogs.agreeUserProtocol();
                UserProtocolDialogs.notifyUserAgreement(true);
                MiCommplatform.getInstance().onUserAgreed(activity);
            }
        };
        Button cancelButton = userAgreementView.findViewById(R.id.protocol_cannel);
        cancelButton.setVisibility(View.VISIBLE);
        Button okButton = userAgreementView.findViewById(R.id.protocol_ok);
        // Cancel does not decline; it opens the confirm dialog, which hides the panel and offers
        // the agree choice again.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserProtocolDialogs.showAgreementDialog("");
            }
        });

        okButton.setOnClickListener(clickListener);

    }

    /**
     * Replacing the listener drops the previous one, which then gets no callback.
     */
    public static IHeroAdsListener setListener(IHeroAdsListener adsListener) {
        listener = adsListener;
        return listener;
    }


    /**
     * Needs protocolView and emptyView, which showUserProtocol sets. Agree removes the overlay, saves
     * and notifies. Decline and close only restore the panel, so this flow never reports 1.
     */
    private static void showConfirmDialog(String s) {
        // 创建弹窗
        final Activity activity = SdkCore.getActivity();
        confirmDialog = createThreeButtonDialog(
                activity, R.layout.dialog_layout,
                activity.getString(R.string.cancel_dialog_msg),
                activity.getString(R.string.agree),
                activity.getString(R.string.decline),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The overlay is removed through its own parent because the container is
                        // local to showUserProtocol; then it saves, notifies and tells
                        // MiCommplatform as the OK button does.
                        confirmDialog.cancel();
                        ((ViewGroup) emptyView.getParent()).removeView(emptyView);

                        UserProtocolDialogs.agreeUserProtocol();
                        UserProtocolDialogs.notifyUserAgreement(true);

                        MiCommplatform.getInstance().onUserAgreed(activity);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Decline and the close image only restore the panel; the overlay and the
                        // listener stay.
                        confirmDialog.cancel();

                        protocolView.setVisibility(View.VISIBLE);
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.cancel();
                        protocolView.setVisibility(View.VISIBLE);
                    }
                }
        );
        // Neither the back key nor an outside tap can dismiss the dialog, so one of its three
        // controls always restores the panel or removes the overlay.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();

        // Hidden after show, so only the dialog is seen over the overlay.
        protocolView.setVisibility(View.INVISIBLE);

    }





    /**
     * Wraps a new Button in a full-screen RelativeLayout added with addContentView, so each call
     * adds one more layer to the activity. Size and margins come in dp from the named ButtonConfig
     * and default to 35 by 35 with zero margins. A config that is found also overrides both flags,
     * which then default to true. Any exception is swallowed and the button is still returned,
     * possibly not attached.
     */
    private static Button createButton(String configName, boolean defaultLeft, boolean defaultTop) {
        RelativeLayout relativeLayout = new RelativeLayout(SdkCore.getContext());
        Button protocolButton = new Button(SdkCore.getContext());
        try {
            ButtonConfigManager bcm = SdkCore.getButtonConfigManager();
            int width = 35;
            int height = 35;
            int leftMargin = 0;
            int topMargin = 0;

            ButtonConfig buttonConfig = bcm.getButtonConfig(configName);
            if (buttonConfig != null) {
                width = buttonConfig.getInt("w", 35);
                height = buttonConfig.getInt("h", 35);
                leftMargin = buttonConfig.getInt("x", 0);
                topMargin = buttonConfig.getInt("y", 0);
                defaultLeft = buttonConfig.getBoolean("left", true);
                defaultTop = buttonConfig.getBoolean("top", true);
            }

            final Activity activity = SdkCore.getActivity();


            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(PrefsUtil.dpToPx(activity, width), PrefsUtil.dpToPx(activity, height));

            // The flags decide whether y becomes the top or bottom margin and x the left or right
            // margin. Example: x=10, y=20, left false and top false put the button 20 dp above the
            // bottom and 10 dp from the right edge.
            if (defaultTop) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                layoutParams.topMargin = PrefsUtil.dpToPx(activity, topMargin);
            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.bottomMargin = PrefsUtil.dpToPx(activity, topMargin);

            }
            if (defaultLeft) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.leftMargin = PrefsUtil.dpToPx(activity, leftMargin);

            } else {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = PrefsUtil.dpToPx(activity, leftMargin);
            }

            relativeLayout.addView(protocolButton, layoutParams);
            activity.addContentView(relativeLayout, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));

        } catch (Exception ex) {
        }
        return protocolButton;
    }


    /**
     * Runs on the UI thread and maps agreed to state 0 and declined to 1. The listener is cleared
     * after the call, so each listener hears at most once, and a later notify with no listener set
     * does nothing.
     */
    private static void notifyListener(boolean isUserAgreed) {

        SdkCore.runOnUiThread(new SdkCore.UiRunnable() {
            public void run() {
                if (UserProtocolDialogs.getListener() != null) {
                    SdkLog.log("user protocol callback");
                    UserProtocolDialogs.getListener().onAdsCurrentState(isUserAgreed ? 0 : 1);
                    UserProtocolDialogs.setListener( null);
                }
            }
        });
    }

    /**
     * Detaches the button from its wrapping RelativeLayout; a null or already detached button is
     * ignored.
     */
    private static void removeButton(Button button) {
        if (button != null && button.getParent() != null) {

            ((ViewGroup) button.getParent()).removeView(button);
        }
    }


    /**
     * Both dialog helpers look up btn_positive, btn_negative, dialog_close and dialog_message by
     * id, so the layout must contain all four or the setters throw NullPointerException. A null
     * listener leaves that control without a handler.
     */
    private static Dialog createThreeButtonDialog(Context context, int layoutId, String message, String positiveText, String negativeText,
                                                  View.OnClickListener positiveClickListener,
                                                  View.OnClickListener negativeClickListener,
                                                  View.OnClickListener completeClickListener) {
        Dialog dialog = new SizedDialog(context, 330.0F, 260.0F, layoutId, R.style.dialog);
        Button positiveButton = dialog.findViewById(R.id.btn_positive);
        Button negativeButton = dialog.findViewById(R.id.btn_negative);
        ImageView closeButton = dialog.findViewById(R.id.dialog_close);
        TextView titleTextView = dialog.findViewById(R.id.dialog_message);
        titleTextView.setText(message);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        if (positiveClickListener != null) {
            positiveButton.setOnClickListener(positiveClickListener);
        }
        if (negativeClickListener != null) {
            negativeButton.setOnClickListener(negativeClickListener);
        }
        if (completeClickListener != null) {
            // The close image runs completeClickListener; the two-button variant hides it instead.
            closeButton.setOnClickListener(completeClickListener);

        }

        return dialog;
    }

    private static Dialog createTwoButtonDialog(Context context, int layoutId, String message, String positiveText, String negativeText,
                                                View.OnClickListener positiveClickListener,
                                                View.OnClickListener negativeClickListener) {
        Dialog dialog = new SizedDialog(context, 330.0F, 260.0F, layoutId, R.style.dialog);
        Button positiveButton = dialog.findViewById(R.id.btn_positive);
        Button negativeButton = dialog.findViewById(R.id.btn_negative);
        ImageView closeButton = dialog.findViewById(R.id.dialog_close);
        TextView titleTextView = dialog.findViewById(R.id.dialog_message);
        // INVISIBLE hides the close image but keeps its space in the layout.
        closeButton.setVisibility(View.INVISIBLE);
        titleTextView.setText(message);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);

        if (positiveClickListener != null) {
            positiveButton.setOnClickListener(positiveClickListener);
        }
        if (negativeClickListener != null) {
            negativeButton.setOnClickListener(negativeClickListener);
        }

        return dialog;
    }
}
