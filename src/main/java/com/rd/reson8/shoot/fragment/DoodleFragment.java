/*
 * Runs a fragment over the preview player with two editing modes: freehand drawing on a PaintView,
 * saved as image subtitle objects, and rotatable text boxes (SinglePointRotate) backed by WordInfo
 * records. When the view is created, it copies the short video's subtitle, graffiti and word lists
 * from RecorderAPIImpl. If rendered subtitles exist, it strips them from the player and rebuilds
 * an editable view for each stored word. Edits go into a working word list and a graffiti list.
 * Confirming copies the working list back, exports the words to SubtitleObjects sized to the
 * video, stores everything and posts a reload to the main thread, while going back restores the
 * copied lists. The hosting Context must implement both IFragmentRelease and IShootMenuListener.
 */
package com.rd.reson8.shoot.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.lib.utils.InputUtls;
import com.rd.reson8.common.fragment.BaseFragment;
import com.rd.reson8.common.utils.PathUtils;
import com.rd.reson8.shoot.CommonStyleUtils;
import com.rd.reson8.shoot.R;
import com.rd.reson8.shoot.RecorderAPIImpl;
import com.rd.reson8.shoot.export.IExportSub;
import com.rd.reson8.shoot.export.SubExportUtils;
import com.rd.reson8.shoot.listener.IFragmentRelease;
import com.rd.reson8.shoot.listener.IShootMenuListener;
import com.rd.reson8.shoot.model.StyleInfo;
import com.rd.reson8.shoot.model.WordInfo;
import com.rd.reson8.shoot.net.SubUtils;
import com.rd.reson8.shoot.ui.ColorPicker;
import com.rd.reson8.shoot.ui.PaintView;
import com.rd.reson8.shoot.ui.SinglePointRotate;
import com.rd.reson8.shoot.utils.Utils;
import com.rd.vecore.models.SubtitleObject;

import java.io.File;
import java.util.ArrayList;

public class DoodleFragment extends BaseFragment {
    /**
     * Message code that mHandler handles. The export callback in onSure sends it, so
     * backToMainMenu, reload and hiding the virtual bar run on the main looper.
     */
    private final int CODE_RELOAD = 11;
    /**
     * The word being added or edited, or null when no word edit is in progress. onText uses null
     * to decide whether to create a new word or reactivate the current box.
     */
    private WordInfo mCurrentInfo;
    @BindView(R.id.linear_words)
    FrameLayout mLinearWords;
    @BindView(R.id.doodle_parent)
    PreviewFrameLayout mDoodleParent;
    @BindView(R.id.doodle_paint)
    PaintView mDoodlePaint;
    @BindView(R.id.cp_doodle_color)
    ColorPicker mCpDoodleColor;
    @BindView(R.id.iv_sure)
    ImageView mIvSure;
    @BindView(R.id.fragment_player_preview_frame)
    PreviewFrameLayout mFragmentPlayerPreviewFrame;
    @BindView(R.id.tv_complete)
    TextView mTvComplete;
    /**
     * Committed words. clearJniSub fills it from the short video info, onSure overwrites it from
     * the working list, and restoreSub rebuilds views from it.
     */
    private ArrayList<WordInfo> mLastWordList = new ArrayList<>();
    /**
     * Working copy of the words edited in this session. getIndex, getSub and getTargetWordInfo all
     * search it by WordInfo id.
     */
    private ArrayList<WordInfo> mTempWordList = new ArrayList<>();
    /**
     * Routes color picks and the withdraw button either to the paint view (true) or to the current
     * text box (false).
     */
    private boolean isPaintViewMode = true;
    private IShootMenuListener iShootMenuListener;
    private Unbinder mUnbinder;
    /**
     * Set when this class shows the keyboard and updated by the host through onKeyboardChange. The
     * text watcher forwards typing to the current box only while it is true.
     */
    private boolean mIsKeyboardShow;
    private SinglePointRotate mSprCurView;
    private IFragmentRelease mReleaseHandler;
    /**
     * Start as the screen size from onCreate and are replaced by the measured size of mLinearWords
     * after layout. Word positions are stored as fractions of these values.
     */
    private int mLayoutWidth;
    private int mLayoutHeight;
    private Handler mHandler;
    /**
     * Mirrors typed text into the current text box. It is attached whenever a box gains focus and
     * detached in removeSingleSub.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mIsKeyboardShow && mSprCurView != null) {
                mSprCurView.setInputText(s.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Default text style, parsed from the copied config by initTextSample and also registered with
     * SubUtils. onStyleItem reads its rotation, center, frames and type.
     */
    private StyleInfo info = null;
    /**
     * Drawing subtitles in the order they were completed; withdraw in paint mode removes the last
     * one.
     */
    private ArrayList<SubtitleObject> mLastGraffitList = new ArrayList<>();
    /**
     * Rendered word subtitles captured on entry. onBackPressed and onFixSub write them back to the
     * short video info.
     */
    private ArrayList<SubtitleObject> mLastSubList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts throw ClassCastException if the host does not implement these interfaces.
        mReleaseHandler = (IFragmentRelease) context;
        iShootMenuListener = (IShootMenuListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size serves as a provisional layout size until initView measures the word
        // container.
        DisplayMetrics dm = CoreUtils.getMetrics();
        mLayoutWidth = dm.widthPixels;
        mLayoutHeight = dm.heightPixels;

    }


    private View mViewRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mViewRoot = inflater.inflate(R.layout.fragment_doodle, container, false);
        mUnbinder = ButterKnife.bind(this, mViewRoot);
        mFragmentPlayerPreviewFrame.setAspectRatio(iShootMenuListener.getPlayerParentAsp());
        mDoodleParent.setAspectRatio(iShootMenuListener.getPlayerAsp());
        // Must run before initView and before restoreSub in onViewCreated, because restoreSub
        // rebuilds views from the mLastWordList filled here.
        clearJniSub();
        initView();
        return mViewRoot;
    }

    private void initView() {

        // Six fixed colors shown as one row of six columns. The paint color starts at whatever
        // color the picker currently reports.
        int[] colors = new int[]{Color.parseColor("#e8ce6b"), Color.parseColor("#f9b73c"), Color.parseColor("#e3573b"),
                Color.parseColor("#6720d4"), Color.parseColor("#164c6e"), Color.parseColor("#9f9f9f")};
        mCpDoodleColor.setColors(colors);
        mCpDoodleColor.setColumn(6);
        mCpDoodleColor.setRow(1);
        mDoodlePaint.setPaintColor(mCpDoodleColor.getColor());
        mCpDoodleColor.setColorListener(new ColorPicker.IColorListener() {
            @Override
            public void getColor(int color, int position) {
                if (isPaintViewMode) {
                    mDoodlePaint.setPaintColor(color);
                } else if (mSprCurView != null) {
                    mSprCurView.setInputTextColor(color);
                }
            }
        });
        // Handler bound to the main looper, so messages sent from any thread are processed on the
        // UI thread.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == CODE_RELOAD) {
                    mReleaseHandler.backToMainMenu();
                    mReleaseHandler.reload();
                    CoreUtils.hideVirtualBar(getActivity());
                }
                return false;
            }
        });
        Log.e(TAG, "initView: " + mLayoutWidth + "*" + mLayoutHeight);
        // Styles and the sample are initialised once with the provisional size and again after
        // layout, so the default style ends up based on the measured container.
        CommonStyleUtils.init(mLayoutWidth, mLayoutWidth);
        initTextSample();
        // The posted runnable runs after the container has been laid out, when getWidth and
        // getHeight return real sizes.
        mLinearWords.post(new Runnable() {
            @Override
            public void run() {
                mLayoutWidth = mLinearWords.getWidth();
                mLayoutHeight = mLinearWords.getHeight();
                Log.e(TAG, "initView: post:" + mLayoutWidth + "*" + mLayoutHeight);
                CommonStyleUtils.init(mLayoutWidth, mLayoutHeight);
                initTextSample();
            }
        });
    }

    private String text_sample;

    private void initTextSample() {
        // Copies the sample config and image from assets into a folder on each call, then parses
        // the config into a fresh StyleInfo. mlocalpath points at that folder, so style resources
        // resolve from it.
        File dirFirstFolder = new File(PathUtils.getAssetPath(), "text_sample");
        if (!dirFirstFolder.exists()) { //如果该文件夹不存在，则进行创建
            dirFirstFolder.mkdir();//创建文件夹
        }
        text_sample = dirFirstFolder.getAbsolutePath();
        CoreUtils.assetRes2File(getContext().getAssets(), "text_sample/config.json", text_sample + "/config.json");
        CoreUtils.assetRes2File(getContext().getAssets(), "text_sample/text_sample0.png", text_sample + "/text_sample0.png");
        info = new StyleInfo();
        File config = new File(text_sample, "config.json");
        CommonStyleUtils.getConfig(config, info);
        info.mlocalpath = config.getParent();
        info.isdownloaded = true;
        SubUtils.getInstance().setDefualtStyleInfo(info);
    }

    /**
     * A new word spans from 0 to the host's duration, converted by Utils.s2ms, and uses the
     * picker's current color.
     */
    private void addText(String text) {
        mCurrentInfo = new WordInfo();
        mCurrentInfo.setStart(0l);
        mCurrentInfo.setText(text);
        mCurrentInfo.setTextColor(mCpDoodleColor.getColor());
        mCurrentInfo.setId(Utils.getWordId());
        mCurrentInfo.setEnd(Utils.s2ms(mReleaseHandler.getDuration()));
        // initItemSub runs first so that mSprCurView exists when onStyleItem applies the style to
        // it.
        initItemSub();
        onStyleItem(mCurrentInfo);

    }

    private void onStyleItem(WordInfo winfo) {
        if (winfo == null) {
            Log.e(TAG, "onStyleItem:  winfo is null");
        } else {
            // Only an exact default scale of 1.0 is replaced, by 1.4; any other value set earlier
            // is kept.
            if (winfo.getDisf() == 1.0f) {
                float mdisf = 1.4f;
                winfo.setDisf(mdisf);
            }
            winfo.setStyleId(info.pid);
            if (mSprCurView != null) {
                // A word already in the working list keeps its saved rotation, while a new word
                // takes the style's default angle.
                int index = getIndex(winfo.getId());
                if (index >= 0) {
                    mSprCurView.setRotate(winfo.getRotateAngle());
                } else {// 添加字幕进行定位和选择样式方法
                    mSprCurView.setRotate(info.rotateAngle);
                }
                // For a non-lashen style, the box is centered at fractions of the layout. For
                // example, centerxy {0.5, 0.5} in a 1080x1920 layout gives the point (540, 960).
                if (!info.lashen) {
                    int x = (int) (mLayoutWidth * info.centerxy[0]);
                    int y = (int) (mLayoutHeight * info.centerxy[1]);
                    mSprCurView.setCenter(new Point(x, y));
                    mSprCurView.setFirstIn(false);
                } else {
                    mSprCurView.setFirstIn(true);
                }
                if (info.frameArray.size() > 0) {
                    // Frames are applied only when the style has any. The duration passed is end
                    // minus start in milliseconds.
                    mSprCurView.setStyleInfo(true, info, (int) (winfo.getEnd() - winfo.getStart()), true, winfo.getDisf());
                }
                // Image styles fall back to the style's hint text when the word text is empty;
                // other styles use the word text as is.
                if (info.type == 0) {//图片样式设置hint
                    if (!TextUtils.isEmpty(winfo.getText())) {
                        mSprCurView.setInputText(winfo.getText());
                    } else {
                        mSprCurView.setInputText(info.getHint());
                    }
                    mSprCurView.setImageStyle(info);
                } else {//普通样式设置字幕
                    mSprCurView.setInputText(winfo.getText());
                }

                mSprCurView.setInputTextColor(winfo.getTextColor());
            }
        }

    }

    /**
     * The first time, this creates the box and adds it to the container after 300 ms, then sets
     * its text and focus and shows the keyboard. The runnable re-reads mSprCurView, so if the
     * field is cleared within the delay nothing is added. A reused box gets the same treatment at
     * once. setControl runs immediately on both paths.
     */
    private void initItemSub() {
        if (mSprCurView == null) {
            mSprCurView = initItemWord(mCurrentInfo);
            mLinearWords.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "run: " + (mSprCurView == null));
                    if (mSprCurView != null) {
                        mSprCurView.addTextChangedListener(mTextWatcher);
                        mLinearWords.addView(mSprCurView);
                        mSprCurView.setInputText(mCurrentInfo.getText());

                        mSprCurView.setFocusable(true);
                        mSprCurView.setFocusableInTouchMode(true);
                        mSprCurView.requestFocus();

                        InputUtls.showInput(mSprCurView);
                        mIsKeyboardShow = true;
                    }
                }
            }, 300);

        } else {
            mSprCurView.setVisibility(View.VISIBLE);
            mSprCurView.addTextChangedListener(mTextWatcher);
            mSprCurView.setInputText(mCurrentInfo.getText());
            mSprCurView.setFocusable(true);
            mSprCurView.setFocusableInTouchMode(true);
            mSprCurView.requestFocus();

            InputUtls.showInput(mSprCurView);
            mIsKeyboardShow = true;
        }
        mSprCurView.setControl(true);
    }

    private SinglePointRotate initItemWord(WordInfo wordInfo) {
        // Converts the stored center fractions to pixels; for example, 0.25 of a 1080 width gives
        // 270.
        int mcenterx = (int) (wordInfo.getCenterxy()[0] * mLayoutWidth);
        int mcentery = (int) (wordInfo.getCenterxy()[1] * mLayoutHeight);
        // Writes the word's zoom factor into the style object returned by SubUtils before building
        // the view.
        StyleInfo si = SubUtils.getInstance().getDefaultStyleInfo();
        si.zoomFactor = wordInfo.getZoomFactor();
        String text;
        if (TextUtils.isEmpty(wordInfo.getText())) {
            text = si.getHint();
        } else {
            text = wordInfo.getText();
        }
        int color = wordInfo.getTextColor();
        String bgpath = null;
        // The background is the first frame's picture when the style has frames, otherwise null.
        if (si.frameArray.size() > 0)
            bgpath = si.frameArray.valueAt(0).pic;
        SinglePointRotate tv = new SinglePointRotate(mLinearWords.getContext(), wordInfo.getRotateAngle(), text, color, wordInfo.getTtfLocalPath(), wordInfo.getDisf(),
                new Point(mLayoutWidth, mLayoutHeight), new Point(mcenterx, mcentery), wordInfo.getTextSize(), wordInfo.getShadowColor(), si, bgpath);
        tv.setOnClickListener(new SinglePointRotate.onClickListener() {
            @Override
            public void onClick(SinglePointRotate v) {
                Log.e(TAG, "onClick: " + v.getText() + ">>>" + v.getInputText());
                onClickSubImp(v);
            }
        });
        tv.setDelListener(new SinglePointRotate.onDelListener() {
            @Override
            public void onDelete(SinglePointRotate single) {
                onDelWordItem(single);
                CoreUtils.hideVirtualBar(getActivity());
            }
        });

        //位置需要赋值
        Double fx, fy;
        // Converts the stored left and top fractions back to pixels, the inverse of the division
        // in saveInfo.
        fx = mLayoutWidth * wordInfo.getLeft();
        fy = mLayoutHeight * wordInfo.getTop();
        int mleft = fx.intValue(), mtop = fy.intValue();
        tv.setId(wordInfo.getId());
        tv.layout(mleft, mtop, mleft + tv.getWidth(), mtop + tv.getHeight());
        return tv;
    }

    /**
     * 字幕点击
     *
     * @param v 点击的wordItem
     */
    private void onClickSubImp(SinglePointRotate v) {
        // Makes the tapped box current and opens the keyboard on it; mCurrentInfo is left
        // unchanged.
        mSprCurView = v;
        v.addTextChangedListener(mTextWatcher);

        v.setControl(true);

        v.setFocusable(true);
        v.setFocusableInTouchMode(true);
        InputUtls.showInput(v);
        mIsKeyboardShow = true;
    }

    /**
     * 获取当前字幕的位置
     */
    private int getIndex(int id) {
        // Returns the position of the first working-list entry with this id, or -1 when there is
        // none.
        int index = -1;
        for (int i = 0; i < mTempWordList.size(); i++) {
            if (id == mTempWordList.get(i).getId()) {
                index = i;
                break;
            }
        }

        return index;
    }


    private void onSaveBtnItem() {
        // Copies the typed text, stores the word in the working list, then removes and recycles
        // the view. Afterwards no box is current.
        if (mCurrentInfo != null) {

            if (mSprCurView != null) {
                mCurrentInfo.setText(mSprCurView.getInputText().toString());
            }
            saveInfo(mCurrentInfo, mSprCurView);
        }
        if (mSprCurView != null) {
            removeSingleSub(mSprCurView);
            mSprCurView = null;
        }
        CoreUtils.hideVirtualBar(getActivity());
    }

    private void removeSingleSub(SinglePointRotate item) {
        // A null item is ignored. A failure in removeView is only printed, so the listener is
        // still detached and the view still recycled.
        if (item != null) {
            try {
                mLinearWords.removeView(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
            item.removeTextChangedListener(mTextWatcher);
            item.recycle();

        }
    }

    /**
     * Converts the view's pixel geometry into fractions of the layout. For example, a left of 270
     * in a 1080 width stores 0.25. Empty input is saved as the sub_hint string. The entry then
     * replaces the working-list entry with the same id, or is appended when none exists.
     */
    private void saveInfo(WordInfo mCurrentInfo, SinglePointRotate mSprCurView) {
        if (mCurrentInfo != null) {
            if (mSprCurView != null) {
                double mlayout_width, mlayout_height;
                mlayout_width = mLayoutWidth + 0.0;
                mlayout_height = mLayoutHeight + 0.0;
                Double fx, fy;
                fx = mSprCurView.getLeft() / mlayout_width;
                fy = mSprCurView.getTop() / mlayout_height;
                float x = (float) (mSprCurView.getCenter().x / mlayout_width);
                float y = (float) (mSprCurView.getCenter().y / mlayout_height);
                float[] centerxy = new float[]{x, y};
                mCurrentInfo.setLeft(fx);
                mCurrentInfo.setTop(fy);
                mCurrentInfo.setTextSize((int) mSprCurView.getTextSize());
                mCurrentInfo.setRotateAngel(mSprCurView.getRotateAngle());
                mCurrentInfo.setTtfLocalPath(mSprCurView.getTTFlocal());
                mCurrentInfo.setTextColor(mSprCurView.getTextColor());
                mCurrentInfo.setWidthx(mSprCurView.getWidth() / mlayout_width);
                mCurrentInfo.setHeighty(mSprCurView.getHeight() / mlayout_height);
                mCurrentInfo.setCenterxy(centerxy);
                mCurrentInfo.setDisf(mSprCurView.getDisf());
                mCurrentInfo.setZoomFactor(mSprCurView.getZoomFactor());
                mCurrentInfo.setShadowColor(mSprCurView.getShadowColor());
                mCurrentInfo.setText(TextUtils.isEmpty(mSprCurView.getInputText()) ? getString(R.string.sub_hint) : mSprCurView.getInputText());
            }

            int re = getIndex(mCurrentInfo.getId());

            if (re >= 0) {
                mTempWordList.set(re, mCurrentInfo);
            } else {
                mTempWordList.add(mCurrentInfo);
            }

        }
    }

    /**
     * Called by the host on keyboard visibility changes, so the text watcher stops forwarding
     * edits once the keyboard closes.
     */
    public void onKeyboardChange(boolean show, int keyboardHeight) {
        mIsKeyboardShow = show;
    }

    @OnClick(R.id.tv_text)
    public void onText() {
        // With no word in progress, this hides the paint view and adds a new word with hint text.
        // Otherwise it reactivates the current box. If a word exists but no box is current,
        // nothing else happens.
        isPaintViewMode = false;
        if (mCurrentInfo == null) {
            mSprCurView = null;
            mDoodlePaint.setVisibility(View.GONE);
            mTvComplete.setVisibility(View.VISIBLE);
            mIvSure.setVisibility(View.GONE);
            String text = getString(R.string.sub_hint);
            addText(text);
        } else if (mSprCurView != null) {
            onClickSubImp(mSprCurView);
        }

    }

    private void onDelWordItem(SinglePointRotate item) {
        // The player is paused for the removal and resumed afterwards. The keyboard is hidden only
        // when the deleted box is the current one.
        mReleaseHandler.getPlayer().pause();
        if (mSprCurView != null) {
            if (mSprCurView.getId() == item.getId()) {
                InputUtls.hideKeyboard(item);
                mSprCurView = null;
            }
        }

        if (item != null) {
            mLinearWords.removeView(item);
            // getSub returns null for an id missing from the working list, in which case the
            // remove call changes nothing.
            mTempWordList.remove(getSub(item.getId()));
            item.recycle();
        }

        // The current word info is recycled and dropped from the committed list.
        if (mCurrentInfo != null) {
            mCurrentInfo.recycle();
            mLastWordList.remove(mCurrentInfo);
            mCurrentInfo = null;
        }
        mReleaseHandler.getPlayer().start();
    }

    /**
     * 显示paintView
     */
    @OnClick(R.id.tv_paint)
    public void onPaint() {
        isPaintViewMode = true;
        mDoodlePaint.setVisibility(View.VISIBLE);
        mDoodlePaint.setCanDraw(true);
        mTvComplete.setVisibility(View.VISIBLE);
        mIvSure.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_withdraw)
    public void onWithdraw() {
        // In paint mode, this clears the canvas and removes the most recent completed drawing from
        // the list and from the player. In text mode with a current box, it discards that box and
        // its working entry. Otherwise it pops the last working word and removes its view by id.
        if (isPaintViewMode) {
            mDoodlePaint.clear();
            if (mLastGraffitList != null && mLastGraffitList.size() > 0) {

                mReleaseHandler.pause();
                SubtitleObject info = mLastGraffitList.remove(mLastGraffitList.size() - 1);
                RecorderAPIImpl.getInstance().deleteSubtitleObject(mReleaseHandler.getPlayer(), info);
                mReleaseHandler.start();
            }
        } else if (mSprCurView != null) {
            int subId = mSprCurView.getId();
            removeSingleSub(mSprCurView);
            mSprCurView = null;
            mCurrentInfo = null;

            WordInfo tmp = getSub(subId);
            if (tmp != null) {
                mTempWordList.remove(tmp);
            }
        } else {//撤销添加过的wordItem
            if (mTempWordList.size() >= 1) {
                WordInfo info = mTempWordList.remove(mTempWordList.size() - 1);
                if (info != null) {
                    View v = mLinearWords.findViewById(info.getId());
                    if (v != null) {
                        mLinearWords.removeView(v);
                    }
                }
            }

        }
    }


    @OnClick(R.id.tv_complete)
    public void onAddComplete() {
        // Saves the drawing to a new file and wraps it as a SubtitleObject sized by the paint view
        // and the video. The object spans the whole duration. Any word still being edited is also
        // committed.
        String itemPaintPath = RecorderAPIImpl.getInstance().getSubFileName();
        mDoodlePaint.save(itemPaintPath);
        int vW = mReleaseHandler.getPlayer().getVideoWidth();
        int vH = mReleaseHandler.getPlayer().getVideoHeight();
        SubtitleObject subtitleObject =
                new SubtitleObject(itemPaintPath, mDoodlePaint.getWidth(), mDoodlePaint.getHeight(), vW, vH);
        if (subtitleObject != null) {
            subtitleObject.setTimelineRange(0, mReleaseHandler.getDuration());
            mLastGraffitList.add(subtitleObject);
        }
        mDoodlePaint.setCanDraw(false);
        mTvComplete.setVisibility(View.GONE);
        mIvSure.setVisibility(View.VISIBLE);
        saveCurrentEditWord();
        CoreUtils.hideVirtualBar(getActivity());
    }

    private void saveCurrentEditWord() {
        // The id is captured before onSaveBtnItem, which removes the view and clears mSprCurView.
        // The saved word is then rebuilt as a new view from its stored geometry; -1 means no word
        // was in progress.
        int id;
        if (mCurrentInfo != null) {
            id = mCurrentInfo.getId();
        } else {
            id = -1;
        }
        onSaveBtnItem();
        if (-1 != id) {
            WordInfo item = getSub(id);
            if (item != null) {
                addItemWordView(item);
            }
        }
    }

    private SinglePointRotate addItemWordView(WordInfo wordInfo) {
        // Returns the view immediately, but adds it to the container only after 300 ms, so a
        // caller can hold a box that is not yet attached.
        SinglePointRotate rotate;
        if (wordInfo != null) {
            rotate = initItemWord(wordInfo);
            rotate.setControl(true);
            final SinglePointRotate tmp = rotate;
            mLinearWords.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tmp != null)
                        mLinearWords.addView(tmp);
                }
            }, 300);
        } else {
            rotate = null;
        }
        return rotate;
    }

    private void clearJniSub() {
        // Copies the three lists from the short video info. When rendered subtitles exist, they
        // are removed from it and the player reloads without them, while the words are edited as
        // views here.
        mLastSubList.clear();
        mLastSubList.addAll(RecorderAPIImpl.getInstance().getShortVideoInfo().getSubList());
        mLastGraffitList.clear();
        mLastGraffitList.addAll(RecorderAPIImpl.getInstance().getShortVideoInfo().getGraffitiList());
        mLastWordList.clear();
        mLastWordList.addAll(RecorderAPIImpl.getInstance().getShortVideoInfo().getWordInfoList());
        Log.e(TAG, "clearJniSub: " + mLastSubList + ">>" + mLastWordList + ">>" + mLastGraffitList);
        if (mLastSubList.size() > 0) {
            mReleaseHandler.pause();
            RecorderAPIImpl.getInstance().getShortVideoInfo().setSubList(null);
            mReleaseHandler.reload();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so the container exists when the saved words are rebuilt.
        restoreSub();
    }

    private WordInfo getSub(int subId) {
        WordInfo tmp = null;
        if (mTempWordList != null && mTempWordList.size() > 0) {
            for (WordInfo info : mTempWordList) {
                if (info.getId() == subId) {
                    tmp = info;
                    break;
                }
            }
        }
        return tmp;
    }

    private void restoreSub() {
        // Rebuilds a view for every committed word. The loop leaves mSprCurView and mCurrentInfo
        // pointing at the last word.
        mTempWordList.clear();
        if (mLastWordList != null && mLastWordList.size() > 0) {
            mTempWordList.addAll(mLastWordList);
            for (WordInfo info : mLastWordList) {
                mSprCurView = addItemWordView(info);
                mCurrentInfo = info;
            }
        }
    }

    private WordInfo getTargetWordInfo(int wordId) {
        // Returns the first working-list entry whose id matches, or null when there is none or the
        // list is empty.
        if (mTempWordList != null && mTempWordList.size() > 0) {
            WordInfo info = null;
            for (WordInfo tWordInfo : mTempWordList) {
                if (tWordInfo.getId() == wordId) {
                    return tWordInfo;
                }
            }
            return info;
        } else {
            return null;
        }
    }

    @OnClick(R.id.iv_sure)
    public void onSure() {
        // First syncs position, size and style from each on-screen box back into its working
        // entry, matched by view id; boxes without an entry are skipped. Then it commits the
        // working list, stores the graffiti and exports the words as subtitles sized to the video.
        int childCount = mLinearWords.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = mLinearWords.getChildAt(i);
            if (v instanceof SinglePointRotate) {
                SinglePointRotate item = (SinglePointRotate) v;
                WordInfo tmp = getTargetWordInfo(item.getId());
                if (tmp != null) {
                    saveInfo(tmp, item);
                }
            }
        }

        mLastWordList.clear();
        mLastWordList.addAll(mTempWordList);
        RecorderAPIImpl.getInstance().getShortVideoInfo().setGraffitiList(mLastGraffitList);
        SubExportUtils expUtils = new SubExportUtils(getContext(), mLastWordList, mLayoutWidth, mLayoutHeight);
        expUtils.onExport(mReleaseHandler.getPlayer().getVideoWidth(), mReleaseHandler.getPlayer().getVideoHeight(), new IExportSub() {
            @Override
            public void onSub(ArrayList<SubtitleObject> effects) {
                // After export, the word list and the generated subtitles are stored and synced to
                // the database. The reload is then posted to the main looper.
                RecorderAPIImpl.getInstance().getShortVideoInfo().setWordInfoList(mLastWordList);
                RecorderAPIImpl.getInstance().getShortVideoInfo().setSubList(effects);
                RecorderAPIImpl.getInstance().syncToDB();
                mHandler.sendEmptyMessage(CODE_RELOAD);
            }
        }, mLastWordList);
    }

    /**
     * 设置时长变化时涂鸦变化
     */
    public void onFixSub(float vDuration) {
        // Moves the end of every committed word, and the timeline of every drawing and rendered
        // subtitle, to the new duration. For example, 8.0 seconds sets each range to 0 to 8.0 and
        // each word end to Utils.s2ms(8.0).
        int durationMs = Utils.s2ms(vDuration);
        for (WordInfo info : mLastWordList) {
            info.setEnd(durationMs);
        }

        for (SubtitleObject info : mLastGraffitList) {
            info.setTimelineRange(0, vDuration);

        }
        RecorderAPIImpl.getInstance().getShortVideoInfo().setGraffitiList(mLastGraffitList);

        for (SubtitleObject info : mLastSubList) {
            info.setTimelineRange(0, vDuration);

        }
        RecorderAPIImpl.getInstance().getShortVideoInfo().setSubList(mLastSubList);
    }


    /**
     * 清空变量
     */
    public void clearAll() {
        // Clears only the committed and captured lists; the working list and the on-screen views
        // stay as they are.
        mLastSubList.clear();
        mLastWordList.clear();
        mLastGraffitList.clear();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    public int onBackPressed() {
        // Discards the current box without saving it. The captured graffiti and subtitle lists are
        // written back, followed by a reload, only if either list is non-empty; the word list is
        // not written here.
        removeSingleSub(mSprCurView);
        mReleaseHandler.backToMainMenu();
        if ((mLastSubList != null && mLastSubList.size() > 0) || (mLastGraffitList != null && mLastGraffitList.size() > 0)) {
            RecorderAPIImpl.getInstance().getShortVideoInfo().setGraffitiList(mLastGraffitList);
            RecorderAPIImpl.getInstance().getShortVideoInfo().setSubList(mLastSubList);
            mReleaseHandler.reload();
        }
        CoreUtils.hideVirtualBar(getActivity());
        return super.onBackPressed();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard while the bound views are still valid, before unbinding releases
        // them.
        if (mSprCurView != null) {
            InputUtls.hideKeyboard(mSprCurView);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the host reference once the fragment is destroyed.
        mReleaseHandler = null;
    }
}
