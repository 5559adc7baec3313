/*
 * Shows a scenic spot's photo banner, name and introduction, fetched by spot id, and plays the
 * spot's audio. When the fetched data has an mp3 link, MediaPlayer plays it and a background
 * thread moves a round progress bar. Otherwise the introduction text is read aloud by the speech
 * synthesizer. The flags isVoice, isPlayer, isFirst and isRun are shared by the click handlers,
 * the player and synthesizer callbacks and the progress thread, and they decide whether a tap
 * starts, resumes or pauses playback. onDestroy and the progress thread lock on the activity, so
 * the player is never released while the thread is reading from it.
 */
package com.pelratix.huairen.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.pelratix.huairen.R;
import com.pelratix.huairen.api.Api;
import com.pelratix.huairen.api.Result;
import com.pelratix.huairen.moden.SpotModen;
import com.pelratix.huairen.ui.manager.MyDebugManager;
import com.pelratix.huairen.ui.manager.MyGlobalManager;
import com.pelratix.huairen.ui.scroview.banner.view.GuoBannerScrollerView;
import com.pelratix.huairen.utils.Tools;
import com.pelratix.huairen.widget.MyRoundProgressBar;
import com.pelratix.huairen.widget.TextViewMultilineEllipse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 景点详情页面
 */
public class SceneSpotDetailsActivity extends BaseActivity implements
		SynthesizerListener, InitListener, OnCompletionListener, OnErrorListener, OnBufferingUpdateListener, OnPreparedListener {
	/**
	 * Intent extras; the spot id and name are read from it before the views are set up.
	 */
	private Bundle mBundle;
	private GuoBannerScrollerView mBanner;
	private TextView mTv_Name,mTv_TitleName;
	private ScrollView mScroView;
	private TextViewMultilineEllipse mTvMultiLine;
	private FrameLayout mGameEvaluate_layout;
	private TextView mGame_evaluate_expand_iv;
	private ImageView mImgPlayer, mImg_TitleBack,mImgPause,mImgPlayText;
	private FrameLayout mFram_Spot_Bg;
	private MyRoundProgressBar mRoundBar;

	/**
	 * Frame animation taken from the background of the playing-text image the first time synthesis
	 * starts, and restarted on each later start.
	 */
	public AnimationDrawable mAnimation;

	/**
	 * Request parameters for the spot query; cleared and refilled on each request.
	 */
	private Map<String, String> mKeyValues = new HashMap<String, String>();
	private SpeechSynthesizer mTszer;// 语音合成
	private String voicer = "xiaoyan";// 默认发音人
	private List<String> mDataVoice;

	/**
	 * mStrVoice holds the introduction text that is shown and spoken, and mStrUrlVoice holds the
	 * first audio URL from the fetched data.
	 */
	private String mStr_Id, mStr_Name, mStrVoice,mStrUrlVoice;
	
	private MediaPlayer mediaPlayer;
	/**
	 * Volatile because the progress thread reads isRun and isFirst. isVoice selects mp3 playback
	 * over synthesis, isPlayer is true while a synthesis run is in progress, isFirst is true while
	 * the progress thread runs, and onDestroy clears isRun to end that thread.
	 */
	private volatile boolean isPlayer = false,isVoice = false,isFirst = false,isRun = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_spot_details);
		mBundle = getIntent().getExtras();
		if (mBundle != null) {
			mStr_Id = mBundle.getString("spot_bundle_id");
			// The raw id is cut with Tools.getSubString on "." before it is sent as partyId.
			mStr_Id = Tools.getSubString(mStr_Id, ".");
			mStr_Name = mBundle.getString("spot_bundle_name");
		}
		// The player and synthesizer are created before the views and the request, because the
		// response handler may call prepareVoice on the player.
		initVoiceSet();
		initView();

		initData();

		registerListener();
	}
	/**
	 * 初始化播放音频
	 */
	private void initVoiceSet(){
		//1. 语音合成初始化
		mTszer = SpeechSynthesizer.createSynthesizer(this, 
				SceneSpotDetailsActivity.this);
		
		//2.音频初始化
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
	}

	@Override
	protected void initView() {
		mTv_TitleName = (TextView) findViewById(R.id.title_tv_name);
		mImg_TitleBack = (ImageView) findViewById(R.id.title_back_iv);
		mTv_Name = (TextView) findViewById(R.id.act_scene_spot_name);
		// mStr_Name was read from the extras in onCreate, so initView must run after that, or both
		// labels get null.
		mTv_TitleName.setText(mStr_Name);
		mTv_Name.setText(mStr_Name);
		mScroView = (ScrollView) findViewById(R.id.activity_scene_spot_detail_scrollview);
		// Keeps the scroll view at its top when the page opens.
		mScroView.smoothScrollTo(0, 0);
		// 景点banner
		mBanner = (GuoBannerScrollerView) findViewById(R.id.public_banner_item);
		mBanner.setLayoutParams(Tools.getBannerLayou(this));
		// 景点介绍
		mGameEvaluate_layout = (FrameLayout) findViewById(R.id.tv_game_evaluate_scrollview);
		mTvMultiLine = new TextViewMultilineEllipse(this);
		FrameLayout.LayoutParams text = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		mTvMultiLine.setLayoutParams(text);
		mTvMultiLine.setEllipsis("...");
		mTvMultiLine.setEllipsisMore("           ");
		mTvMultiLine.setMaxLines(3);
		mTvMultiLine.setText("");
		mTvMultiLine.setTextColor(getResources().getColor(
				R.color.text_one_gray));
		// 13 dp is converted to pixels for the current screen density before being passed as the
		// text size.
		int px = Tools.dip2px(this, 13);
		mTvMultiLine.setTextSize(px);
		// The text and the expand label share one listener, so tapping either one toggles the
		// introduction.
		mTvMultiLine.setOnClickListener(mExpandListner);
		mGameEvaluate_layout.addView(mTvMultiLine);
		mGame_evaluate_expand_iv = (TextView) findViewById(R.id.iv_game_evaluate_expand);
		mGame_evaluate_expand_iv.setOnClickListener(mExpandListner);
		// 播放图片
		mImgPlayer = (ImageView) findViewById(R.id.spot_detail_player);
		mImgPlayText = (ImageView) findViewById(R.id.spot_detail_playertext);
		mImgPause = (ImageView) findViewById(R.id.spot_detail_pause);
		mFram_Spot_Bg = (FrameLayout) findViewById(R.id.spot_detail_frame_bg);
		mRoundBar = (MyRoundProgressBar) findViewById(R.id.spot_detail_progress);
		mRoundBar.setCircleOutColor(Color.BLACK);
	}

	@Override
	protected void registerListener() {
		mImg_TitleBack.setOnClickListener(this);
		mImgPlayer.setOnClickListener(this);
		mImgPause.setOnClickListener(this);
		mImgPlayText.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		getWeb();
	}
	/**
	 * ui设置
	 * @param info
	 */
	private void setUiDate(SpotModen info) {
		// A null result changes nothing, so the banner, play button and introduction keep their
		// layout state.
		if (info != null) {
			// 设置景点图片
			mBanner.setDates(info.getImgUrl());
			mStrVoice = info.getIntroduction();
			mDataVoice = info.getAudioUrl();
			// 景点介绍
			if (mDataVoice != null && mDataVoice.size() > 0) {
				mStrUrlVoice = mDataVoice.get(0);
			}
			// Only a URL ending in lowercase ".mp3" selects MediaPlayer. In that case the play
			// button appears later, from onPrepared, once the stream is ready.
			if (!Tools.isEmpty(mStrUrlVoice) && mStrUrlVoice.endsWith(".mp3")) {
				isVoice = true;
				// 有mp3地址时使用MediaPlayer播放网络音频
				prepareVoice(mStrUrlVoice);
			} else {
				// With no mp3 and no introduction text, the play button is never made visible
				// here, so neither kind of playback can be started.
				if(!Tools.isEmpty(mStrVoice)){
					isVoice = false;
					mImgPlayer.setVisibility(View.VISIBLE);
					mImgPlayer.startAnimation(inFromLeftAnimation());
				}
			}
			mTvMultiLine.setText(mStrVoice);
			if (mTvMultiLine.isMore(mStrVoice)) {
				mGame_evaluate_expand_iv.setVisibility(View.GONE);
			}
			mGameEvaluate_layout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The shared player is reset before the new source is set. A setDataSource failure is only
	 * logged, and prepareAsync is then skipped.
	 */
	private void prepareVoice(String url){
		if(mImgPlayer != null){
			try {
				mediaPlayer.reset();
				mediaPlayer.setDataSource(url);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		// Preparation runs asynchronously; onPrepared reports when it is done.
		mediaPlayer.prepareAsync();
	}

	@Override
	public void onClick(View v) {
		int tag = v.getId();
		switch (tag) {
		// The playing-text image and the pause button act the same way: playback pauses and the
		// play button comes back.
		case R.id.spot_detail_playertext:
			onPauseVoice();
			mImgPlayer.setVisibility(View.VISIBLE);
			mImgPlayText.setVisibility(View.GONE);
			mFram_Spot_Bg.setVisibility(View.GONE);
			break;
		case R.id.spot_detail_pause:
			onPauseVoice();
			mImgPlayer.setVisibility(View.VISIBLE);
			mImgPlayText.setVisibility(View.GONE);
			mFram_Spot_Bg.setVisibility(View.GONE);
			break;
		case R.id.spot_detail_player:
			// In mp3 mode the round progress frame is shown while the stream plays. In synthesis
			// mode the animated text image is shown instead.
			if(isVoice){
				//1.播放音频
				onResumeVoice();
				mImgPlayer.setVisibility(View.GONE);
				mImgPlayText.setVisibility(View.GONE);
				mFram_Spot_Bg.setVisibility(View.VISIBLE);
				
			}else{
				// The first tap starts synthesis of the whole introduction; a later tap, while a
				// run is still in progress, resumes it.
				if(!isPlayer){
					//播放音频
					onPlayerVoice(mStrVoice);
				}else{
					onResumeVoice();
				}
				mImgPlayText.setVisibility(View.VISIBLE);
				mImgPlayer.setVisibility(View.GONE);
				mFram_Spot_Bg.setVisibility(View.GONE);
			}
			break;

		case R.id.title_back_iv:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 监听展开和收缩点击事件
	 */
	private View.OnClickListener mExpandListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Collapsing resets the text to full width and wrapped height.
			if (mTvMultiLine.getIsExpanded()) {

				FrameLayout.LayoutParams text = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				mTvMultiLine.setLayoutParams(text);
				mGame_evaluate_expand_iv.setText("展开");
				mTvMultiLine.collapse();

			} else {
				// The container's current height becomes its minimum height, so it never shrinks
				// below the collapsed size while it grows to fit the expanded text.
				int height = mGameEvaluate_layout.getHeight();
				// The cast needs the container's parent to be a RelativeLayout.
				RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) mGameEvaluate_layout
						.getLayoutParams();
				lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				mGame_evaluate_expand_iv.setText("收起");
				mGameEvaluate_layout.setLayoutParams(lp);
				mGameEvaluate_layout.setMinimumHeight(height);
				mTvMultiLine.expand();
			}
		}
	};
	/**数据加载*/
	private void getWeb() {
		mKeyValues.clear();
		mKeyValues.put("partyId", mStr_Id);
		Api.getSpotDetails(mKeyValues,
				new Response.Listener<Result<List<SpotModen>>>() {

					@Override
					public void onResponse(Result<List<SpotModen>> response) {
						if (response != null) {
							// On success the spot is parsed from the "soptDetail" entry of the
							// data. Every other code, including 11010, shows the message only in
							// debug builds.
							if (response.getRet() == Api.RECODE_SUC) {
								SpotModen info = response.getData("soptDetail",
										new TypeToken<SpotModen>() {
										});
								setUiDate(info);
							} else if (response.getRet() == 11010) {
								if(MyDebugManager.IS_DEBUG_TEST){
									Tools.showToast(response.getMsg(), true);
								}
							} else {
								if(MyDebugManager.IS_DEBUG_TEST){
									Tools.showToast(response.getMsg(), true);
								}
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network errors are shown only in debug builds, so a failed load leaves
						// the page without content.
						if(error != null){
							if(MyDebugManager.IS_DEBUG_TEST){
								Tools.showToast(error.getMessage(), true);
							}
						}
					}
				});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The same lock is taken by the progress thread, so the player is stopped and set to null
		// only between its reads.
		synchronized (this) {
		isRun = false;
		if(mediaPlayer != null) {
			if(mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
		}
		if (mTszer != null) {
			if (mTszer.isSpeaking()) {
				mTszer.stopSpeaking();
			}
			mTszer.destroy();
			mTszer = null;
		}
		// The frame animation and the image are released so that neither holds on to the activity.
		if(mAnimation != null){
			mAnimation.stop();
			mAnimation = null;
		}
		if(mImgPlayText != null){
			mImgPlayText.clearAnimation();
			mImgPlayText = null;
		}
	}
	/**
	 * 播放语音
	 * @param strVoice
	 */
	private void onPlayerVoice(String strVoice){
		if(!Tools.isEmpty(strVoice)){
			setParam();
			// A code other than 0 means synthesis did not start; it is shown to the user and
			// isPlayer stays false.
			int code = mTszer.startSpeaking(strVoice, SceneSpotDetailsActivity.this);
			if (code != 0) {
				Tools.showToast("语音合成失败,错误码: " + code, false);
			} else {
				isPlayer = true;
				mImgPlayText.setVisibility(View.VISIBLE);
				if(mAnimation == null){
					mAnimation = (AnimationDrawable) mImgPlayText.getBackground();
				}
				// Stopping before starting makes the frame animation restart from its first frame.
				mAnimation.stop();
				mAnimation.start();
			}
		}
	}
	/**
	 * 恢复播放语音
	 */
	private void onResumeVoice(){
		if(isVoice){
			if(mediaPlayer != null){
				mediaPlayer.start();
				// The progress bar's maximum is set and the polling thread is started only on the
				// first start after preparation or completion, so pausing and resuming never
				// creates a second thread.
				if(!isFirst){
					mRoundBar.setMax(mediaPlayer.getDuration());
					isFirst  = true;
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// Polls every 100 ms. The loop ends when onCompletion clears isFirst
							// or onDestroy clears isRun.
							while (isRun && isFirst) {
								synchronized (SceneSpotDetailsActivity.this) {
									// Checked again inside the lock, because onDestroy may have
									// released the player between the loop test and taking the
									// lock.
									if (!isRun || mediaPlayer == null) {
										break;
									}
									mRoundBar.setProgress(mediaPlayer.getCurrentPosition());
								}
								try {
									Thread.sleep(100);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
							}
						}
					}).start();
				}
			}
		}else{
			// Synthesis is resumed only when the synthesizer reports it is speaking; otherwise the
			// tap does nothing.
			if (mTszer != null && mTszer.isSpeaking()) {
				mTszer.resumeSpeaking();
			}
			
		}
	}
	/**
	 * 暂停播放声音
	 */
	private void onPauseVoice(){
		if(isVoice){
			if(mediaPlayer != null && mediaPlayer.isPlaying()){
				mediaPlayer.pause();
			}
		}else{
			if (mTszer != null && mTszer.isSpeaking()) {
				mTszer.pauseSpeaking();
			}
		}
	}

	/**
	 * Called before each synthesis run. Clearing "params" first drops earlier settings before the
	 * cloud engine, voice, speed, pitch, volume and output file are set.
	 */
	private void setParam() {
		// 清空参数
		mTszer.setParameter("params", null);
		// 根据合成引擎设置相应参数
		mTszer.setParameter("engine_type", "cloud");
		// 设置在线合成发音人
		mTszer.setParameter("voice_name", voicer);
		// 设置合成语速
		mTszer.setParameter("speed", "50");
		// 设置合成音调
		mTszer.setParameter("pitch", "50");
		// 设置合成音量
		mTszer.setParameter("volume", "50");
		// 设置播放器音频流类型
		mTszer.setParameter("stream_type", "3");
		// 设置播放合成音频打断音乐播放
		mTszer.setParameter("request_audio_focus", "true");

		// 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mTszer.setParameter("audio_format", "wav");
		// Each run writes to the same tts.wav file under MyGlobalManager.KTROOT, so every run
		// replaces the previous file.
		mTszer.setParameter("tts_audio_path", MyGlobalManager.KTROOT+ "/"+ "tts" + ".wav");
	}

	@Override
	public void onInit(int status) {
		
		
	}
	

	@Override
	public void onBufferProgress(int percent, int beginPos, int endPos,
			String info) {
		
	}

	/**
	 * Clearing isPlayer makes the next tap on the play button start a new run from the beginning,
	 * not resume.
	 */
	@Override
	public void onCompleted(SpeechError arg0) {
		isPlayer = false;
		mImgPlayer.setVisibility(View.VISIBLE);
		mFram_Spot_Bg.setVisibility(View.GONE);
		mImgPlayText.setVisibility(View.GONE);
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {
		
	}

	@Override
	public void onSpeakBegin() {
		
		
	}

	@Override
	public void onSpeakPaused() {
		
		
	}

	@Override
	public void onSpeakProgress(int percent, int beginPos, int endPos) {
		
		
	}

	@Override
	public void onSpeakResumed() {
		
		
	}

	//-------web mp3播放准备好
	@Override
	public void onPrepared(MediaPlayer mp) {
		// The play button appears only after the stream is ready, so it cannot be tapped before
		// the player can start.
		mImgPlayer.setVisibility(View.VISIBLE);
		mImgPlayer.startAnimation(inFromLeftAnimation());
	}
	/**
	 * 播放按钮从左侧滑入的动画
	 * @return
	 */
	protected Animation inFromLeftAnimation() {
		// Moves horizontally from one parent width to the left to 0.7 of a parent width to the
		// left. With a 1080 px parent, it goes from -1080 px to -756 px over 500 ms, speeding up
		// as it goes.
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f,
				Animation.RELATIVE_TO_PARENT, -0.7f,
				Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		// Without fill-after the button would jump back to its layout position when the animation
		// ends.
		inFromLeft.setFillAfter(true);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}
	//音乐播放缓冲
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	}
	//音乐播放出错
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning false makes MediaPlayer call onCompletion after an error, so the UI is reset
		// as if the track had ended.
		return false;
	}
	//播放音乐完毕
	@Override
	public void onCompletion(MediaPlayer mp) {
		mImgPlayer.setVisibility(View.VISIBLE);
		mFram_Spot_Bg.setVisibility(View.GONE);
		// Clearing isFirst ends the progress thread, and the next start sets the maximum again and
		// starts a new thread.
		mRoundBar.setProgress(0);
		isFirst = false;
	}
}
