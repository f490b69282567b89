/*
 * Adapts the shared game utility base to Google Play, sending in-app billing to an
 * LBGoogleIabUtils instance and banner, interstitial and rewarded ads to the AppLovin MAX SDK.
 * start initializes the SDK, and its callback either begins caching ads at once or records that
 * consent is pending; message 132 later stores the consent choice and starts caching. Integer
 * messages arriving through onHandleMessage and onHandleRetStringMessage drive showing, hiding and
 * status queries. The three ad listeners reload ads after failures or dismissal and report events
 * back through call_cpp_back. Banner state is shared by showBanner, hideBanner, removeBanner and
 * the banner listener through the bannerLoaded, bannerDisplayed and bannerVisible flags.
 */
package com.fenvabex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import org.OpenUDID.OpenUDID_manager;

import wj.utils.WJLog;
import wj.utils.WJUtils;
import wj.utils.WJUtilsInterface;

public class LBMaxUtils extends WJUtils {

	private static String GDPRConsentStatus = "00"; // 00 Means - GDPR Start. 10 Means - Waiting for consent. 11 Means - Consent Ok.
	/**
	 * Sentinel vertical positions matched against the third field of the showBanner parameter; any
	 * other number found there is passed straight to RelativeLayout.LayoutParams.addRule as a rule
	 * id.
	 */
	private static final int AD_POS_Y_TOP = -1;
	private static final int AD_POS_Y_BOTTOM = -2;
	
	/**
	 * Created once by registerIap; the billing methods here return early while it is null, so
	 * billing calls made before registration do nothing.
	 */
	public static LBGoogleIabUtils iabUtils;
	/**
	 * Written from a background thread by fetchAdvertisignId and read by getGAID and message 105,
	 * both of which return an empty string until the lookup finishes or if it fails.
	 */
	private static String advertisingId;
	private static boolean logEnabled;
	
	private MaxAdView bannerView = null;
	private RelativeLayout bannerViewContainer = null;
	private String bannerUnitId;
	/**
	 * bannerLoaded holds the last load result, bannerVisible whether the game has asked for the
	 * banner to show, and bannerDisplayed whether a load succeeded while it was requested;
	 * showBanner and the banner listener combine them to decide visibility.
	 */
	private boolean bannerLoaded = false;
	private boolean bannerDisplayed = false;
	private boolean bannerVisible = false;
	/**
	 * Applied only when showBanner builds the container, so a new color takes effect on the next
	 * show after removeBanner has cleared the container, or on the very first show.
	 */
	private int bannerBgColor = Color.WHITE;
	
	private MaxInterstitialAd interstitial = null;
	private String interstitialUnitId;
	
	private MaxRewardedAd rewardedVideo = null;
	private String rewardedVideoUnitId;
	
	public static void enableMaxLog() {
		logEnabled = true;
	}
	
	private native static void iapCppCallback(int result, String notifyData, int notifyCode);
	
	/**
	 * Masks out the screen size class and compares it with LARGE, so both LARGE and XLARGE screens
	 * count as tablets.
	 */
	private boolean isTabletDevice() {
		return (getActivity().getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	private void maxLogDebug(String logStr) {
		if (logEnabled) {
			WJLog.LOGD("AppLovin Max Mediation - " + logStr);
		}
	}
	
	/**
	 * Called from the SDK init callback or after consent message 132; each start method creates a
	 * fresh ad object and schedules its first load on the handler.
	 */
	private void startCachingAds() {
		startMaxBanner();
		startMaxInterstitial();
		startMaxRewardedVideo();
	}
	
	@Override
	protected boolean canExitGame() {
		return true;
	}

	public void enableConsumeEntitlementInTesting() {
		LBGoogleIabUtils.enableConsumeEntitlementInTesting(true);
	}

	public void enableIabLog() {
		LBGoogleIabUtils.enableIabLog();
	}

	@Override
	public void extractObbFile() {
		
	}

	public void fetchAdvertisignId() {
		// The advertising-id lookup blocks, so it runs on its own thread; every listed failure is
		// swallowed, leaving advertisingId unchanged (null if never set).
		new Thread() {
			@Override
			public void run() {
				AdvertisingIdClient.Info adInfo = null;
				
				try {
		            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(activityObj);
		        } catch (IOException e) {
		        } catch (GooglePlayServicesRepairableException e) {
				} catch (GooglePlayServicesNotAvailableException e) {}
				
				if(adInfo != null) {
					advertisingId = adInfo.getId();
				}
			}
		}.start();
	}

	protected void finishIapTransaction(String transactionId) {
		if (iabUtils == null) {
			return;
		}
		
		iabUtils.finishTransaction(transactionId);
	}

	@Override
	protected String getGAID(Context context) {
		return advertisingId == null ? "" : advertisingId;
	}

	@Override
	protected String getPlatformMoreGameUrl() {
		return "http://www.studio.example/MoreGame/get.jsp?devicetype=GooglePlay";
	}

	@Override
	public String getPlatformName() {
		return "googleplay";
	}

	@Override
	public String getStoreName() {
		return "google";
	}

	/**
	 * Only toggles visibility: the container stays attached and bannerView keeps its loaded ad, so
	 * a later showBanner can reveal it again without reloading.
	 */
	protected void hideBanner() {
		if (bannerViewContainer == null) { return; }
		
		maxLogDebug("Hide Banner");
		bannerVisible = false;
		bannerViewContainer.setVisibility(View.INVISIBLE);
	}

	protected boolean isInterstitialReady(String param) {
		if (interstitial != null && interstitial.isReady()) {
			maxLogDebug(" ++++ Interstitial Ready. ++++");
			return true;
		} else {
			maxLogDebug(" ++++ Interstitial Not Ready. ++++");
			return false;
		}
	}

	protected boolean isRewardVideoReady() {
		return rewardedVideo != null && rewardedVideo.isReady();
	}

	@Override
	protected void onActivityCreate() {
		fetchAdvertisignId();
	}

	@Override
	protected void onActivityPause() {}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		WJLog.LOGD("onActivityResult(" + requestCode + "," + resultCode + "," + data);
		
		// The billing helper gets first chance at the result; the base class sees it only when no
		// helper exists or the helper reports that it did not handle it.
		if(iabUtils == null || !iabUtils.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onActivityResume() {}

	@Override
	protected void onActivityStart() {}

	@Override
	protected void onActivityStop() {}

	@Override
	protected boolean onHandleMessage(Message msg) {
		// Returns true for every id handled here, including those consumed with no action; unknown
		// ids go to the base class and its answer is returned.
		final String param = msg.getData().getString("param");
		
		switch(msg.what) {
			case 12: // show banner
				showBanner(param);
				break;
			
			case 13: // hide banner
				hideBanner();
				break;
			
			case 35: // remove banner
				removeBanner();
				break;
			
			case 31: // show interstitial
				showInterstitial();
				break;
			
			case 51: // play rewarded video
				playRewardedVideo(param);
				break;				
				
			// Messages consumed without any action.
			case 19:
			case 20:
			case 21:
			case 25:
			case 41:
			case 42:
				break;
				
			case 132: // GDPR user consent result
				// param must be non-null here because equals is called on it; any value other than
				// "1" counts as a refusal.
				if (param.equals("1")) {
					WJLog.LOGD("GDPR - User Grant Ads Consent : YES.");
					AppLovinPrivacySettings.setHasUserConsent(true, getActivity());
				} else {
					WJLog.LOGD("GDPR - User Grant Ads Consent : NO.");
					AppLovinPrivacySettings.setHasUserConsent(false, getActivity());
				}
				GDPRConsentStatus = "11";
				
				// Caching starts only if it has not already happened, judged by a missing banner
				// or interstitial object, so a repeated consent message does not recreate ads once
				// both exist.
				if (bannerView == null || interstitial == null) {
					WJLog.LOGD("GDPR - Start Caching Ads After User Consent Setting.");
					startCachingAds();
				}
				break;
				
			case 128: // subscription sync
				if (iabUtils != null) {
					iabUtils.checkSubscriptionExpiryTime();
				}
				break;
				
			default:
				return super.onHandleMessage(msg);
		}
		
		return true;
	}

	@Override
	protected String onHandleRetStringMessage(int msg_id, String param) {
		switch(msg_id) {
			case 78:
			case 126:
				return getAppFenvabexChannel();
				
			case 79:
				return "0";
				
			// Returns "{width,height}"; the height is 50 converted through dip2px on phones and 90
			// on tablets, as decided by isTabletDevice.
			case 102: // banner size
				return "{" + WJUtils.dip2px(activityInterface.getActivity(), getScreenSize().x) +
						"," + WJUtils.dip2px(activityInterface.getActivity(), isTabletDevice() ? 90.0F : 50.0F) + "}";
				
			case 112: // OpenUDID
				String openUDID = OpenUDID_manager.getOpenUDID();
				return openUDID == null ? "" : openUDID;
				
			case 118: // interstitial ready
				return isInterstitialReady(param) ? "1" : "0";
				
			case 52: // rewarded video ready
				return isRewardVideoReady() ? "1" : "0";
				
			case 105: // advertising id
				return advertisingId == null ? "" : advertisingId;
				
			case 36: // banner shown
				// Reports only whether the banner was requested; a loaded ad is not required.
				return bannerViewContainer != null && bannerVisible ? "Y" : "N";
				
			case 57: // banner displayed
				// Also requires a successful load and the container actually VISIBLE, so after a
				// load failure message 36 can answer "Y" while this one answers "N".
				return bannerDisplayed && bannerViewContainer != null && bannerViewContainer.getVisibility() == View.VISIBLE ? "Y" : "N";
				
			case 138: // GDPR status
				return GDPRConsentStatus;
				
			default:
				return super.onHandleRetStringMessage(msg_id, param);
		}
	}
	
	protected void playRewardedVideo(String param) {
		if (rewardedVideo != null && rewardedVideo.isReady()) {
			maxLogDebug("Show Rewarded Video.");
			rewardedVideo.showAd();
		} else {
			maxLogDebug("Rewarded Video Not Ready.");
		}
	}

	@Override
	public void registerIap() {
		if(iabUtils == null) {
			iabUtils = new LBGoogleIabUtils();
			iabUtils.registerIab(activityObj, this);
		}
	}

	@Override
	public void registerNotification() {}

	/**
	 * Order matters: hide, detach from the layout, destroy the ad view, then clear both fields;
	 * with bannerView null, showBanner does nothing until startMaxBanner builds a new view.
	 */
	protected void removeBanner() {
		maxLogDebug("Remove Banner");
		
		if (bannerViewContainer != null) {
            hideBanner();
            getAbsLayout().removeView(bannerViewContainer);
			
			if (bannerView != null) {
				bannerView.destroy();
			}
            
			bannerView = null;
            bannerViewContainer = null;
        }
	}

	@Override
	protected void requestIap(String pid) {
		if (iabUtils == null) {
			return;
		}
		
		iabUtils.purchaseItem(pid);
	}
	
	protected void requestServerValidation(String priceStr) {}

	protected void retryIapPurchase() {
		if (iabUtils == null) {
			return;
		}
		
		iabUtils.retryPurchase();
	}

	public void setBannerBackgroundColor(int bgColor) {
		bannerBgColor = bgColor;
	}
	
	public void setIabInfo(LBGoogleIabUtils.LBIabType info, String infoVal) {
		LBGoogleIabUtils.setIabInfo(info, infoVal);
	}

	public void setIabVadliationType(LBGoogleIabUtils.ValidationType type) {
		LBGoogleIabUtils.setValidationType(type);
	}
	
	/**
	 * Default parameter: splitting it gives "", "-2", "-1", ..., so index 2 is -1, which
	 * showBanner maps to the top of the layout.
	 */
	protected void showBanner() {
		showBanner(",-2,-1,0,0,0,0,0");
	}

	protected void showBanner(String exParam) {
		if (bannerView == null) { return; }
        
		maxLogDebug("Show Banner.");
		
		// The parameter needs at least three comma-separated fields, the third an integer,
		// otherwise split indexing or parseInt throws; for ",0,-2" index 2 is -2, which aligns the
		// banner to the bottom.
		int orientPos = Integer.parseInt(exParam.split(",")[2]);
		// Height is 90 dp on tablets and 50 dp otherwise, converted to pixels for the container's
		// layout params below.
		int bannerHeight = AppLovinSdkUtils.dpToPx(getActivity(), AppLovinSdkUtils.isTablet(getActivity()) ? 90 : 50);
		
		int alignType;
		if (orientPos == AD_POS_Y_TOP) {
			alignType = RelativeLayout.ALIGN_PARENT_TOP;
		} else if (orientPos == AD_POS_Y_BOTTOM) {
			alignType = RelativeLayout.ALIGN_PARENT_BOTTOM;
		} else {
			alignType = orientPos;
		}
			
		// Set before any load completes so that the banner listener's onAdLoaded knows to reveal
		// the container later.
		bannerVisible = true;
		
		if (bannerViewContainer == null) {
			maxLogDebug("Create Banner View Container");
			bannerViewContainer = new RelativeLayout(getActivity());
			bannerViewContainer.setBackgroundColor(bannerBgColor);
			RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			bannerViewContainer.addView(bannerView, adViewParams);
		}
		
		// Adds the container on first show or after it was detached; checking the parent first
		// avoids adding a view that already has a parent, which Android rejects with an exception.
		if (bannerViewContainer.getParent() == null) {
            getAbsLayout().addView(bannerViewContainer);
        }
		
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, bannerHeight);
		rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		rl.addRule(alignType);
		bannerViewContainer.setLayoutParams(rl);

		// Until a load succeeds the container is positioned but kept invisible; onAdLoaded makes
		// it visible once an ad arrives.
		if (bannerLoaded) {
			bannerViewContainer.setVisibility(View.VISIBLE);
		} else {
			bannerViewContainer.setVisibility(View.INVISIBLE);
		}
	}

	protected void showInterstitial() {
		if (interstitial == null) { return; }
		
		if (interstitial.isReady()) {
			maxLogDebug("Show Interstitial.");
			interstitial.showAd();
		} else {
			maxLogDebug("Interstitial Not Ready.");
			// The current request is dropped; instead a load is scheduled 2.5 seconds later unless
			// an ad has become ready, so a later call may find one.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if (!interstitial.isReady()) {
						interstitial.loadAd();
					}
				}
			}, 2500);
		}
	}

	@Override
	public void start(WJUtilsInterface actInterface) {
		maxLogDebug("AppLovin Max Utils Start.");
		super.start(actInterface);
		
		// Ads are not cached here; caching waits for the initialization callback, which decides
		// based on the consent state.
		AppLovinSdk.initializeSdk(getActivity(), new AppLovinSdk.SdkInitializationListener() {

			@Override
			public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
				if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES
						&& !AppLovinPrivacySettings.hasUserConsent(getActivity())) {
					WJLog.LOGD("GDPR - Waiting for User Consent from EU User.");
					// Ten seconds later native code is notified with id 131; consent is recorded
					// and caching begins only when message 132 arrives.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							WJUtils.call_cpp_back(0, "", 131);
						}
					}, 10 * 1000);
					// Message 138 reports "00" until SDK init sets "10" or "11", or message 132 sets "11".
					GDPRConsentStatus = "10";
				} else {
					WJLog.LOGD("GDPR - Non-EU User or Consent Already Set by EU User. Cache Ads On App Start.");
					startCachingAds();
					GDPRConsentStatus = "11";
				}
			}
		});
	}

	public void startMaxBanner() {
		bannerUnitId = WJUtils.getMetaData("MAX_BANNER_ID");
		
		// The first load runs two seconds later and is skipped if removeBanner has cleared
		// bannerView by then.
		bannerView = new MaxAdView(bannerUnitId, getActivity());
		bannerView.setListener(bannerAdListener);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (bannerView != null) { bannerView.loadAd(); }
			}
		}, 2000);
		
		maxLogDebug("Start Caching Banner. Banner ID : " + bannerUnitId);
	}

	public void startMaxInterstitial() {
		interstitialUnitId = WJUtils.getMetaData("MAX_INTERSTITIAL_ID");
		maxLogDebug("Interstitial ID : " + interstitialUnitId);
		
		// The first load is delayed half a second; after that the interstitial listener keeps
		// reloading on its own.
		interstitial = new MaxInterstitialAd(interstitialUnitId, getActivity());
		interstitial.setListener(interstitialAdListener);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				interstitial.loadAd();
			}
		}, 500);
	}

	public void startMaxRewardedVideo() {
		rewardedVideoUnitId = WJUtils.getMetaData("MAX_VIDEO_ID");
		maxLogDebug("Rewarded Video Id : " + rewardedVideoUnitId);
		
		// As with the interstitial, the first load runs half a second later and the rewarded
		// listener handles every reload after that.
		rewardedVideo = MaxRewardedAd.getInstance(rewardedVideoUnitId, getActivity());
		rewardedVideo.setListener(rewardedVideoListener);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rewardedVideo.loadAd();
			}
		}, 500);
	}

	@Override
	public void unRegisterIap() {
		if(iabUtils != null) {
			iabUtils.unRegisterIab();
		}
	}

	/**
	 * Only load results change banner state; the other events just log, and a click is reported to
	 * native code with id 122 and tag "1".
	 */
	private MaxAdViewAdListener bannerAdListener = new MaxAdViewAdListener() {

		@Override
		public void onAdClicked(MaxAd ad) {
			maxLogDebug("Banner Clicked.");
			call_cpp_back(0, "1", 122);
		}
		
		@Override
		public void onAdCollapsed(MaxAd ad) {
			maxLogDebug("Banner Collapsed.");
		}
		
		@Override
		public void onAdDisplayFailed(MaxAd ad, int errorCode) {
			maxLogDebug("Banner Display Failed. Error Code - " + errorCode);
		}
		
		@Override
		public void onAdDisplayed(MaxAd ad) {
			maxLogDebug("Banner Displayed.");
		}
		
		@Override
		public void onAdExpanded(MaxAd ad) {
			maxLogDebug("Banner Expanded.");
		}
		
		@Override
		public void onAdHidden(MaxAd ad) {
			maxLogDebug("Banner Hidden.");
		}
		
		@Override
		public void onAdLoadFailed(String adUnitId, int errorCode) {
			maxLogDebug("Banner Load Failed. Error Code - " + errorCode + ", Msg -" + adUnitId);
			bannerLoaded = false;
			bannerDisplayed = false;
			// The container is hidden only while the banner is requested; otherwise hideBanner has
			// already made it invisible.
			if (bannerVisible) { bannerViewContainer.setVisibility(View.INVISIBLE); }
		}
		
		@Override
		public void onAdLoaded(MaxAd ad) {
			maxLogDebug("Banner Loaded.");
			bannerLoaded = true;
			
			// A load while the banner is not requested only sets bannerLoaded, so the next
			// showBanner makes the container visible at once.
			if (bannerVisible) {
				bannerViewContainer.setVisibility(View.VISIBLE);
				bannerDisplayed = true;
				bannerViewContainer.requestLayout();
			}
		}
	};
	
	/**
	 * Keeps one interstitial cached: reloads immediately after a display failure or dismissal, and
	 * retries every five seconds after a load failure; clicks use tag "2" with id 122.
	 */
	private MaxAdListener interstitialAdListener = new MaxAdListener() {
		
		@Override
		public void onAdClicked(MaxAd ad) {
			maxLogDebug("Interstitial Clicked.");
			call_cpp_back(0, "2", 122);
		}

		@Override
		public void onAdDisplayFailed(MaxAd ad, int error) {
			interstitial.loadAd();
		}

		@Override
		public void onAdDisplayed(MaxAd ad) {
			maxLogDebug("Interstitial Displayed.");
			call_cpp_back(0, "", 119);
		}

		@Override
		public void onAdHidden(MaxAd ad) {
			maxLogDebug("Interstitial Hidden.");
			call_cpp_back(0, "", 120);
			interstitial.loadAd();
		}

		@Override
		public void onAdLoadFailed(String adUnitId, int errorCode) {
			maxLogDebug("Interstitial Load Failed. Error Code : " + errorCode + ", Msg - " + adUnitId);
			// Each failure schedules exactly one retry, so retries continue every five seconds
			// until a load succeeds.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					interstitial.loadAd();
				}
			}, 5000);
		}

		@Override
		public void onAdLoaded(MaxAd ad) {
			maxLogDebug("Interstitial Loaded.");
		}
	};
	
	/**
	 * Mirrors the interstitial listener for rewarded ads, with tag "3" for clicks; only
	 * onUserRewarded reports a reward to native code.
	 */
	private MaxRewardedAdListener rewardedVideoListener = new MaxRewardedAdListener() {

		@Override
		public void onAdClicked(MaxAd ad) {
			maxLogDebug("Rewarded Video Clicked.");
			call_cpp_back(0, "3", 122);
		}

		@Override
		public void onAdDisplayFailed(MaxAd ad, int errorCode) {
			maxLogDebug("Rewarded Video Display Failed. Error Code - " + errorCode);
			rewardedVideo.loadAd();
		}

		@Override
		public void onAdDisplayed(MaxAd ad) {
			maxLogDebug("Rewarded Video Displayed");
			call_cpp_back(0, "", 54);
		}

		@Override
		public void onAdHidden(MaxAd ad) {
			maxLogDebug("Rewarded Video Hidden");
			call_cpp_back(0, "", 55);
			rewardedVideo.loadAd();
		}

		@Override
		public void onAdLoadFailed(String adUnitId, int errorCode) {
			maxLogDebug("Rewarded Video Load Failed. Error Code - " + errorCode + ", Msg - " + adUnitId);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					rewardedVideo.loadAd();
				}
			}, 5000);
		}

		@Override
		public void onAdLoaded(MaxAd ad) {
			maxLogDebug("Rewarded Video Loaded.");
		}

		@Override
		public void onRewardedVideoCompleted(MaxAd ad) {
			maxLogDebug("Rewarded Video Completed.");
		}

		@Override
		public void onRewardedVideoStarted(MaxAd ad) {
			maxLogDebug("Rewarded Video Started.");
		}

		@Override
		public void onUserRewarded(MaxAd ad, MaxReward reward) {
			maxLogDebug("Rewarded Video Reward User : " + reward.getAmount());
			// The only callback here that passes 1 as the result; the reward amount is logged but
			// not forwarded.
			call_cpp_back(1, "", 53);
		}
	};
}
