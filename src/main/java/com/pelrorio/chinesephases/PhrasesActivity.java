/*
 * Lists the phrases of one category, taken from the intent extras that MainActivity sets, and
 * plays a phrase's audio when its speaker icon is tapped. onCreate loads the phrases from the
 * current database, binds the views and hands the list to the adapter. A tap logs an event. It
 * then either plays a bundled raw clip, whose resource name comes from a SHA-1 of the voice-over
 * key, or synthesizes the female native text through the iFlytek cloud engine. All rows and
 * onDestroy share one MediaPlayer field, and the old player is released before each new clip
 * starts.
 */
package com.pelrorio.chinesephases;

import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.pelrorio.chinesephases.activity.BaseActivity;
import com.pelrorio.chinesephases.adapter.ItemAdapter;
import com.pelrorio.chinesephases.adapter.ItemViewHolder;
import com.pelrorio.chinesephases.database.PhraseDatabaseHelper;
import com.pelrorio.chinesephases.model.Phrase;
import com.pelrorio.chinesephases.utils.UmengUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PhrasesActivity extends BaseActivity {

    @BindView(R.id.rcv) RecyclerView rcv;
    @BindView(R.id.tv_left_title) TextView tvLeftTitle;

    /**
     * At most one player is kept at a time; the field is null when nothing is loaded.
     */
    private MediaPlayer mediaPlayer;

    private List<Phrase> phrases = new LinkedList<>();
    private ItemAdapter<Phrase> phraseAdapter = new ItemAdapter<>(phrases, new ItemAdapter.ItemBinder<Phrase>() {

        // Every synthesizer this binder creates shares this listener; a non-zero init code is
        // shown to the user in a short toast.
        private InitListener initListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.e("SPEECH", "InitListener init() code = " + code);
                if (code != 0) {
                    Toast.makeText(PhrasesActivity.this, "初始化失败,错误码：" + code, Toast.LENGTH_SHORT).show();
                }
            }
        };

        @Override
        public void bind(Phrase data, ItemViewHolder holder, int pos, int viewType) {
            holder.setText(R.id.textViewPhraseTitle, data.getTitle());
            holder.setText(R.id.textViewNative, data.getFemaleNative());
            holder.setText(R.id.textViewPhonetic, data.getFemalePhonetic());

            // play audio when imageViewAudio clicked
            View audioView = holder.findView(R.id.imageViewAudio);
            audioView.setTag(data);
            audioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Phrase phrase = (Phrase) v.getTag();

                    int status = phrase.getStatus();

                    // record click event
                    Map<String, String> map = new HashMap<>();
                    // The event is logged before playback, so it is recorded whichever path plays
                    // the sound.
                    map.put("phase_id", String.valueOf(phrase.getId()));
                    UmengUtils.recordEvent(PhrasesActivity.this, UmengUtils.EventEnum.ClickPhaseItemPlay, map);

                    // Only status 1 tries a bundled clip; any other status goes straight to
                    // synthesis.
                    if (status == 1) {
                        String voiceOverKey = phrase.getVoiceOver() + "_f";
                        // The key is the voice-over plus "_f", hashed to 40 lowercase hex
                        // characters.
                        String fileName = sha1Hex(voiceOverKey);
                        // The letter prefix keeps the resource name from starting with a digit,
                        // which a resource name cannot do; for example, a hash starting "3f" gives
                        // "l3f…".
                        fileName = "l" + fileName;
                        Log.e("AUDIO-FILE", fileName);
                        // look up the bundled audio resource
                        Resources resources = getResources();
                        String packageName = PhrasesActivity.this.getPackageName();
                        int resId = resources.getIdentifier(fileName, "raw", packageName);

                        // Stops and releases the previous clip so two clips never play at once.
                        if (mediaPlayer != null) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }

                        // getIdentifier returns 0 when no raw resource has that name, and that
                        // case falls through to synthesis.
                        if (resId > 0) {
                            // audio file exists, play it.
                            mediaPlayer = MediaPlayer.create(PhrasesActivity.this, resId);
                            mediaPlayer.start();
                        } else {
                            // audio file not exists, synthesize audio.
                            speak(phrase);
                        }

                    } else {
                        // synthesize audio.
                        speak(phrase);
                    }
                }

                // Creates a new synthesizer on every call, sets fixed voice, speed, volume and
                // cloud engine parameters, and names an audio file path under the package's folder
                // on external storage.
                private void speak(Phrase phrase) {
                    SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(PhrasesActivity.this, initListener);
                    mTts.setParameter("voice_name", "xiaoyan");
                    mTts.setParameter("speed", "5");
                    mTts.setParameter("volume", "80");
                    mTts.setParameter("engine_type", "cloud");
                    mTts.setParameter("tts_audio_path", "/sdcard/" + PhrasesActivity.this.getPackageName() + "/iflytek.pcm");
                    mTts.startSpeaking(phrase.getFemaleNative(), null);
                }
            });
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_phrase;
        }
    });

    /**
     * Hex-encodes the SHA-1 of the key's default-charset bytes. Each byte is masked to 0-255 and
     * offset by 0x100 so its hex form always has three digits, and then the leading 1 is cut. Byte
     * 0x0A gives 266, "10a", then "0a"; byte -1 gives 511, "1ff", then "ff". The 20-byte digest
     * therefore yields 40 characters.
     */
    private String sha1Hex(String key) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.update(key.getBytes());
        byte messageDigest[] = digest.digest();
        // Create Hex String
        StringBuilder hexString = new StringBuilder();
        for (byte aMessageDigest : messageDigest) {
            hexString.append(Integer.toString((aMessageDigest & 0xff) + 0x100, 16).substring(1));
        }
        return hexString.toString();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrase);

        // get data from intent
        Intent intent = getIntent();
        // A missing id defaults to 0.
        int categoryId = intent.getIntExtra("key_categoryId", 0);
        String categoryName = intent.getStringExtra("key_categoryName");

        // load data from database.
        String dbName = PhraseDatabaseHelper.getCurrentDbName(this);
        // Same database choice as MainActivity: the stored name, or the default when it is null or
        // empty.
        if (TextUtils.isEmpty(dbName)) {
            dbName = PhraseDatabaseHelper.DEFAULT_DB_NAME;
        }

        PhraseDatabaseHelper databaseManager = new PhraseDatabaseHelper(this, dbName);
        phrases = databaseManager.getPhrases(categoryId);

        // Views are bound only here, after the data load, so rcv and tvLeftTitle must not be used
        // above this line.
        ButterKnife.bind(this);
        // initialize title bar
        tvLeftTitle.setText(categoryName);

        // initialize RecyclerView
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(phraseAdapter);

        // The adapter still holds the empty list it was built with, so the loaded phrases are
        // passed in here.
        phraseAdapter.setItems(phrases);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops and releases any clip still playing when the screen goes away.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        // Runs when the back arrow (iv_left) is clicked, through the click binding.
        finish();
    }
}
