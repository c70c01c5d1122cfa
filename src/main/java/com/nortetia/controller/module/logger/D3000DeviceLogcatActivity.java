/*
 * Shows and records diagnostic log packets that a connected device sends over EventBus. initData
 * registers the activity, builds a RecyclerView over an in-memory list and opens a timestamped
 * text file. onCustomCommandEvent then receives each packet on the main thread, turns it into a
 * hex string with print and a readable line with translation, appends both to the list, notifies
 * the adapter and writes them to the file. The list and the output stream are shared state that
 * onDestroy ends by unregistering, closing the stream and deleting the file if nothing was
 * written. Tapping the path text shows the file's absolute path in a dialog.
 */
package com.nortetia.controller.module.logger;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.actions.ibluz.manager.BluzManager;
import com.jakewharton.rxbinding.view.RxView;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.module.logger.bean.D3000LogcatInfo;
import com.nortetia.controller.module.logger.binder.LogcatPrintItemBinder;
import com.nortetia.controller.module.logger.eum.SparrowKeyCode;
import com.nortetia.controller.module.logger.eum.SparrowLogsType;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.utils.FileUtils;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class D3000DeviceLogcatActivity extends BaseActivity {
    private static final String TAG = "D3000DeviceLogcatActivity";
    /**
     * Separator appended after each decoded field, so the fields in a description are split by
     * three spaces.
     */
    private static final String WORD_SPACE = "   ";

    @BindView(R.id.rv_d3000_device_logcat_logcat) RecyclerView mRvLogcat;
    @BindView(R.id.tv_d3000_device_logcat_file_address) TextView mTvFileAddress;
    @BindView(R.id.ct_text_input_toolbar) CustomToolbar mCtToolbar;

    /**
     * Backing list handed to the adapter; entries are appended here and the adapter is then told
     * about the new last index, so the list should change only on the main thread.
     */
    private ArrayList<D3000LogcatInfo> mLogcatInfos;
    private MultiTypeAdapter mLogcatPrintAdapter;
    /**
     * Log file for this activity instance; if getSaveFile throws, it stays null and the file-path
     * tap does nothing.
     */
    private File mSaveFile;
    /**
     * Stays open from initData until onDestroy; if opening failed it is null, and saveToFile then
     * writes nothing while packets are still shown on screen.
     */
    private FileOutputStream mFileOutputStream;
    /**
     * Formats the current time for file names; SimpleDateFormat is not thread-safe, which holds up
     * here because getFileName is reached only from initData through getSaveFile.
     */
    private DateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public D3000DeviceLogcatActivity() {
        super();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_d3000_device_logcat;
    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter: this screen handles its own events and file output.
        return null;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, D3000DeviceLogcatActivity.class));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before the list exists; onDestroy unregisters this same instance.
        EventBus.getDefault().register(this);

        mLogcatInfos = new ArrayList<>();
        // The adapter wraps this same list object, so whatever is added to mLogcatInfos is what
        // the RecyclerView shows after a notify call.
        mLogcatPrintAdapter = new MultiTypeAdapter(mLogcatInfos);
        mLogcatPrintAdapter.register(D3000LogcatInfo.class, new LogcatPrintItemBinder());
        // mRvLogcat must already be bound here by ButterKnife.bind in initView.
        mRvLogcat.setLayoutManager(new LinearLayoutManager(this));
        mRvLogcat.setAdapter(mLogcatPrintAdapter);

        try {
            // The file is opened at most once per instance; an IOException is only printed, which
            // leaves the stream null so later packets are displayed but not saved.
            if(mFileOutputStream == null) {
                mSaveFile = getSaveFile();
                mFileOutputStream = new FileOutputStream(mSaveFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取log目录
     */
    private String getLogDir() {
        // The directory is d3000_log under the root path returned by FileUtils.
        return FileUtils.getRootPath() + File.separator + "d3000_log";
    }

    /**
     * 获取文件名
     */
    private String getFileName() {
        long timeMillis = System.currentTimeMillis();
        // Names follow log-<yyyy-MM-dd-HH-mm-ss>-<epoch millis>.txt; the millisecond suffix keeps
        // two files created within the same second apart.
        return "log-" + mFormatter.format(new Date()) + "-" + timeMillis + ".txt";
    }

    /**
     * 获取保存文件
     */
    private File getSaveFile() throws IOException {
        File dir = new File(getLogDir());
        // mkdir creates only the last directory level, so the root path must already exist; if it
        // does not, createNewFile below throws an IOException, which initData catches.
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(dir, getFileName());
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }


    @Override
    protected void initView() {
        // Fills the three @BindView fields; every other method that touches those views relies on
        // this having run first.
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
        mCtToolbar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        // throttleFirst keeps the first tap and drops any further taps within the next 300 ms, so
        // the dialog is not opened twice.
        RxView.clicks(mTvFileAddress)
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void o) {
                        // No file was created, so there is no path to show.
                        if (mSaveFile == null) {
                            return;
                        }
                        CustomDialogHelper.showConfirmDialogFragment(D3000DeviceLogcatActivity.this,
                                "File Path", mSaveFile.getAbsolutePath(), "OK");

                    }
                });

    }

    @Override
    protected void onDestroy() {
        // Teardown stops packet delivery, then flushes and closes the stream; nulling the field in
        // finally means that even after a failed close, saveToFile can no longer write.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.flush();
                mFileOutputStream.close();
            } catch (IOException e) {

            } finally {
                mFileOutputStream = null;
            }
        }

        // A zero-length file means no packet was saved in this session, so the empty file is
        // removed rather than left in the log directory.
        if(mSaveFile != null && mSaveFile.length() == 0) {
            mSaveFile.delete();
            mSaveFile = null;
        }

    }

    /**
     * ThreadMode.MAIN delivers on the UI thread, which the list and adapter updates below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomCommandEvent(EventFactory.D3000CustomCommandEvent event) {
        // Only packets whose command code equals BluzManager.buildKey(5, 146) are treated as log
        // entries; any other code is logged and ignored.
        int commodeCode = event.getI();
        event.getI1();
        event.getI2();
        byte[] data = event.getBytes();
        MLog.d(TAG, "i==" + commodeCode);
        try {
            if (commodeCode == BluzManager.buildKey(5, 146)) {
                String description;
                // Both strings are built before the length check; for an empty array both come
                // back empty and nothing is added or saved.
                String original = print(data);
                description = translation(data);
                if (data.length > 0) {
                    // 添加新数据
                    if (mLogcatInfos != null) {
                        D3000LogcatInfo logcatInfo = new D3000LogcatInfo();
                        logcatInfo.setOriginalData(original);
                        logcatInfo.setDataDescription(description);
                        mLogcatInfos.add(logcatInfo);
                    }

                    // The new entry is at the last index: for example, the first packet makes the
                    // size 1 and inserts position 0.
                    notifyLogcatRefresh(mLogcatInfos.size() - 1);
                    // Each packet becomes two lines in the file, the hex dump followed by its
                    // description.
                    saveToFile(original, description);
                }
            }

        } catch (Exception e) {
            MLog.d(TAG, "e==" + e.toString());
        }
    }

    /**
     * Bytes go straight to the open stream and are flushed when onDestroy closes it; getBytes uses
     * the platform default charset.
     */
    private void saveToFile(String original, String description) {
        if (mFileOutputStream != null) {
            try {
                mFileOutputStream.write((original + "\n").getBytes());
                mFileOutputStream.write((description + "\n").getBytes());

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes a packet whose first byte, read unsigned, selects a SparrowLogsType. Each branch
     * appends a label and, only when the length matches what that type expects, decodes the
     * remaining bytes. A known type with the wrong length yields just its label, and an unknown
     * type yields an empty string. Example: a source packet of length 2 whose second byte is 3
     * gives LOGS_TYPE_SOURCE, three spaces, then OPTIC.
     */
    private String translation(byte[] data) {
        if (data.length > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            // & 0xff turns the signed byte into 0..255, so a byte of -1 is compared as 255 against
            // the enum values.
            int type = data[0] & 0xff;
            if (type == SparrowLogsType.SparrowLogsTypeSource.getKeyType()) {
                stringBuffer.append("LOGS_TYPE_SOURCE").append(WORD_SPACE);
                // Values 0 to 5 map to source names and any other value adds nothing after the
                // label; unlike the other branches, no separator follows the name.
                if (data.length == 2) {
                    int d = data[1] & 0xff;
                    if (d == 0) {
                        stringBuffer.append("FTV");
                    } else if (d == 1) {
                        stringBuffer.append("BT");
                    } else if (d == 2) {
                        stringBuffer.append("ARC");
                    } else if (d == 3) {
                        stringBuffer.append("OPTIC");
                    } else if (d == 4) {
                        stringBuffer.append("AUX");
                    } else if (d == 5) {
                        stringBuffer.append("BYE");
                    }
                }
            } else if (type == SparrowLogsType.SparrowLogsTypeEQ.getKeyType()) {
                stringBuffer.append("LOGS_TYPE_EQ").append(WORD_SPACE);
                // An EQ packet is six bytes: type, EQ mode, surround flag, bass, treble and
                // volume. For example, bytes two to six of 1, 0, 5, 7, 20 append EQ_MOVIE,
                // SURROUND_OFF, BASS:5, TREBLE:7 and VOLUME:20, each followed by the separator.
                if (data.length == 6) {
                    int d = data[1] & 0xff;
                    if (d == 0) {
                        stringBuffer.append("EQ_MUSIC").append(WORD_SPACE);
                    } else if (d == 1) {
                        stringBuffer.append("EQ_MOVIE").append(WORD_SPACE);
                    } else if (d == 2) {
                        stringBuffer.append("EQ_VOICE").append(WORD_SPACE);
                    }

                    d = data[2] & 0xff;
                    // Any nonzero surround byte counts as on.
                    if (d == 0) {
                        stringBuffer.append("SURROUND_OFF").append(WORD_SPACE);
                    } else {
                        stringBuffer.append("SURROUND_ON").append(WORD_SPACE);
                    }
                    d = data[3] & 0xff;
                    stringBuffer.append("BASS:" + d).append(WORD_SPACE);
                    d = data[4] & 0xff;
                    stringBuffer.append("TREBLE:" + d).append(WORD_SPACE);
                    d = data[5] & 0xff;
                    stringBuffer.append("VOLUME:" + d).append(WORD_SPACE);
                }
            } else if (type == SparrowLogsType.SparrowLogsTypeEPWrite.getKeyType()) {
                stringBuffer.append("LOGS_TYPE_WRTIE_EP").append(WORD_SPACE);
                // Write packets and status packets share the layout type, index, value, and both
                // print index and value as unsigned decimals.
                if (data.length == 3) {
                    int d = data[1] & 0xff;
                    stringBuffer.append("INDEX:" + d).append(WORD_SPACE);
                    d = data[2] & 0xff;
                    stringBuffer.append("VALUE:" + d).append(WORD_SPACE);
                }
            } else if (type == SparrowLogsType.SparrowLogsTypeEPStatus.getKeyType()) {
                stringBuffer.append("LOGS_TYPE_STATUS_EP").append(WORD_SPACE);
                if (data.length == 3) {
                    int d = data[1] & 0xff;
                    stringBuffer.append("INDEX:" + d).append(WORD_SPACE);
                    d = data[2] & 0xff;
                    stringBuffer.append("VALUE:" + d).append(WORD_SPACE);
                }
            } else if (type == SparrowLogsType.SparrowLogsTypeKey.getKeyType()) {
                stringBuffer.append("LOGS_TYPE_KEY").append(WORD_SPACE);
                // Unlike the other types, this accepts any length of at least two and decodes only
                // the second byte as a SparrowKeyCode; an unmatched code leaves just the label.
                if (data.length >= 2) {
                    int d = data[1] & 0xff;
                    if (d == SparrowKeyCode.KEY_POWER.getKeyCode()) {
                        stringBuffer.append("KEY_POWER").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_VADD.getKeyCode()) {
                        stringBuffer.append("KEY_VADD").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_VSUB.getKeyCode()) {
                        stringBuffer.append("KEY_VSUB").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_MODE.getKeyCode()) {
                        stringBuffer.append("KEY_MODE").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_EQ.getKeyCode()) {
                        stringBuffer.append("KEY_EQ").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_PLAY.getKeyCode()) {
                        stringBuffer.append("KEY_IR_PLAY").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_GUIDE.getKeyCode()) {
                        stringBuffer.append("KEY_IR_GUIDE").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_SETTING.getKeyCode()) {
                        stringBuffer.append("KEY_IR_SETTING").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_FORWARD.getKeyCode()) {
                        stringBuffer.append("KEY_IR_FORWARD").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_REWIND.getKeyCode()) {
                        stringBuffer.append("KEY_IR_REWIND").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_UP.getKeyCode()) {
                        stringBuffer.append("KEY_IR_UP").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_DOWN.getKeyCode()) {
                        stringBuffer.append("KEY_IR_DOWN").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_LEFT.getKeyCode()) {
                        stringBuffer.append("KEY_IR_LEFT").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_RIGHT.getKeyCode()) {
                        stringBuffer.append("KEY_IR_RIGHT").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_OK.getKeyCode()) {
                        stringBuffer.append("KEY_IR_OK").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_HOME.getKeyCode()) {
                        stringBuffer.append("KEY_IR_HOME").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_BACK.getKeyCode()) {
                        stringBuffer.append("KEY_IR_BACK").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_MENU.getKeyCode()) {
                        stringBuffer.append("KEY_IR_MENU").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_POWER.getKeyCode()) {
                        stringBuffer.append("KEY_IR_POWER").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_MUTE.getKeyCode()) {
                        stringBuffer.append("KEY_IR_MUTE").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_CH_ADD.getKeyCode()) {
                        stringBuffer.append("KEY_IR_CH_ADD").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_CH_SUB.getKeyCode()) {
                        stringBuffer.append("KEY_IR_CH_SUB").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_PRIME_VIDEO.getKeyCode()) {
                        stringBuffer.append("KEY_IR_PRIME_VIDEO").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_NETFLIX.getKeyCode()) {
                        stringBuffer.append("KEY_IR_NETFLIX").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_HBO.getKeyCode()) {
                        stringBuffer.append("KEY_IR_HBO").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_PS_VUE.getKeyCode()) {
                        stringBuffer.append("KEY_IR_PS_VUE").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_COLOR_RED.getKeyCode()) {
                        stringBuffer.append("KEY_IR_COLOR_RED").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_COLOR_CYAN.getKeyCode()) {
                        stringBuffer.append("KEY_IR_COLOR_CYAN").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_COLOR_YELLOW.getKeyCode()) {
                        stringBuffer.append("KEY_IR_COLOR_YELLOW").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_COLOR_BLUE.getKeyCode()) {
                        stringBuffer.append("KEY_IR_COLOR_BLUE").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_RECENTS.getKeyCode()) {
                        stringBuffer.append("KEY_RECENTS").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_MIC.getKeyCode()) {
                        stringBuffer.append("KEY_MIC").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_BACK_MENU.getKeyCode()) {
                        stringBuffer.append("KEY_IR_BACK_MENU").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_BACK_FORWARD.getKeyCode()) {
                        stringBuffer.append("KEY_IR_BACK_FORWARD").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_MENU_FORWARD.getKeyCode()) {
                        stringBuffer.append("KEY_IR_MENU_FORWARD").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_MENU_REWIND.getKeyCode()) {
                        stringBuffer.append("KEY_IR_MENU_REWIND").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_MENU_PLAY.getKeyCode()) {
                        stringBuffer.append("KEY_IR_MENU_PLAY").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_MENU_UP.getKeyCode()) {
                        stringBuffer.append("KEY_IR_MENU_UP").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_MENU_DOWN.getKeyCode()) {
                        stringBuffer.append("KEY_IR_MENU_DOWN").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_MENU_LEFT.getKeyCode()) {
                        stringBuffer.append("KEY_IR_MENU_LEFT").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_IR_MENU_RIGHT.getKeyCode()) {
                        stringBuffer.append("KEY_IR_MENU_RIGHT").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_ADFU.getKeyCode()) {
                        stringBuffer.append("KEY_ADFU").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_UP_DS.getKeyCode()) {
                        stringBuffer.append("KEY_UP_DS").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_UP_EP.getKeyCode()) {
                        stringBuffer.append("KEY_UP_EP").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_UP_TH.getKeyCode()) {
                        stringBuffer.append("KEY_UP_TH").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_EQ_BASS_TREBLE.getKeyCode()) {
                        stringBuffer.append("KEY_EQ_BASS_TREBLE").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_EQ_MOVIE_MUSIC_VOICE.getKeyCode()) {
                        stringBuffer.append("KEY_EQ_MOVIE_MUSIC_VOICE").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_EQ_SURROUND_ONFF.getKeyCode()) {
                        stringBuffer.append("KEY_EQ_SURROUND_ONFF").append(WORD_SPACE);
                    } else if (d == SparrowKeyCode.KEY_NULL.getKeyCode()) {
                        stringBuffer.append("KEY_NULL").append(WORD_SPACE);
                    }
                }
            } else if (type == SparrowLogsType.SparrowLogsTypeDsp.getKeyType()) {
                // DSP and touch packets print only their label; their payload appears only in the
                // hex dump.
                stringBuffer.append("LOGS_TYPE_DSP").append(WORD_SPACE);
            } else if (type == SparrowLogsType.SparrowLogsTypeTouch.getKeyType()) {
                stringBuffer.append("LOGS_TYPE_TOUCH").append(WORD_SPACE);
            } else if (type == SparrowLogsType.SparrowLogsTypeBTStatus.getKeyType()) {
                stringBuffer.append("LOGS_TYPE_STATUS_BT").append(WORD_SPACE);
                // Only a value of exactly 1 reads as connected; every other value, including 0,
                // reads as not connected.
                if (data.length == 2) {
                    int d = data[1] & 0xff;
                    if (d == 1) {
                        stringBuffer.append("BLUETOOTH_CONNECTED").append(WORD_SPACE);
                    } else {
                        stringBuffer.append("BLUETOOTH_NOT_CONNECTED").append(WORD_SPACE);
                    }
                }
            }
            return stringBuffer.toString();
        }
        return "";
    }

    /**
     * Tells the adapter that one row was inserted at position, so only that row is bound instead
     * of the whole list being redrawn.
     */
    private void notifyLogcatRefresh(int position) {
        if (mLogcatPrintAdapter != null) {
            mLogcatPrintAdapter.notifyItemInserted(position);
        }
    }

    /**
     * Hex dump of every byte as two lowercase digits, each followed by a space; for example, bytes
     * 5 and -1 give 05 ff with a trailing space. The result is also logged.
     */
    private String print(byte[] data) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            String rec = Integer.toHexString(data[i] & 0xff);
            // toHexString drops the leading zero for values below 16, so the value is padded back
            // to two digits.
            if (rec.length() == 1) {
                rec = "0" + rec;
            }
            stringBuffer.append(rec + " ");
        }
        MLog.d(TAG, stringBuffer.toString());
        return stringBuffer.toString();
    }
}
