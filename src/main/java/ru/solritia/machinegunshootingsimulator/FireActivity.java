package ru.solritia.machinegunshootingsimulator;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

// Активити стрелялки
public class FireActivity extends AppCompatActivity {

    ImageView ImageViewGun; // Изображение пулемета

    boolean Shooting; // Флаг - идёт ли пальба
    int GunFireID; // ID автомата, который соответствует файлу изображения
    int GunFireGrenadeID; // ID автомата, стреляющего гранатой
    int GunStillID; // ID автомата в покое
    Thread MyThread; // Именно поток делает таймер новых выстрелов
    SoundPool SP; // SoundPool воспроизводит звуки и их номера(SoundID)
    int ShotSoundID; // Звук выстрела
    int GrenadeOutSoundID; // Звук вылетающей гранаты
    int ExplosionSoundID; // Звук взрыва


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Полноэкранный режим
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Fullscreen flags are set before super.onCreate and setContentView, so the layout is
        // created without the status bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fire);

        // Если реклама загружена...
        if (GamemodeActivity.mInterstitialAd != null && GamemodeActivity.mInterstitialAd.isLoaded()) {
            // ...показываем межстраничную рекламу
            GamemodeActivity.mInterstitialAd.show();
        }

        ImageViewGun = findViewById(R.id.imageView_gun);
        // Автомат немного увеличиваем
        ImageViewGun.setScaleX(1.05f);
        ImageViewGun.setScaleY(1.05f);

        // Здесь подгружаем звуки с помощью SoundPool и их SoundID
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            final AudioAttributes attributes = new AudioAttributes.Builder().setUsage(
                    AudioAttributes.USAGE_GAME).setContentType(
                    AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            // установка нового SoundPool
            SP = new SoundPool.Builder().setAudioAttributes(attributes).build();
        } else {
            // Для старых версий используется старый конструктор
            SP = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        // Загрузка звуков
        ShotSoundID = SP.load(this, R.raw.shot, 1);
        GrenadeOutSoundID = SP.load(this, R.raw.grenade_out, 1);
        ExplosionSoundID = SP.load(this, R.raw.explosion, 1);

        // These drawables are read by the firing thread's runnables on every cycle.
        GunFireID = R.drawable.gun_fire;
        GunFireGrenadeID = R.drawable.gun_fire_grenade;
        GunStillID = R.drawable.gun_still;

        // Загружаем баннерную рекламу
        AdView mAdView = findViewById(R.id.AdCustomView);
        AdRequest adrequest = new AdRequest.Builder().build();
        mAdView.loadAd(adrequest);

        // Only ACTION_DOWN and ACTION_UP (ACTION_CANCEL counts as a release) are handled. Any other
        // action returns false.
        ImageViewGun.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true on ACTION_DOWN claims the gesture, so the matching ACTION_UP
                // reaches this listener.
                boolean handled = false;
                // Если нажали на экран
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    handled = true;
                    Shooting = true; // Начинаем стрельбу
                    // Поток стрельбы
                    MyThread = new Thread() {
                        @Override
                        public void run() { // А это функция вызовется при запуске потока
                            // Without InfinityShotMode the loop clears Shooting itself after one
                            // cycle, so a tap fires exactly once whatever the finger does.
                            while (Shooting) {
                                // Image changes are posted to the UI thread; the sleeps stay on
                                // this thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Слегка сдвигаем изображение
                                        ImageViewGun.setScrollX(10);
                                        if (!GamemodeActivity.GrenadeMode) {
                                            // Устанавливаем, что изображение будет то, которое "стреляет"
                                            ImageViewGun.setImageResource(GunFireID);
                                        }
                                        else
                                        {
                                            // Изображение для "стрельбы-гранатой"
                                            ImageViewGun.setImageResource(GunFireGrenadeID);
                                        }
                                    }
                                });
                                // Пули или граната, короче...
                                if (!GamemodeActivity.GrenadeMode) {
                                    // Проигрывается звук выстрела
                                    SP.play(ShotSoundID, 1, 1, 0, 0, 1);
                                }
                                else
                                {
                                    // Проигрывается звук вылетающей гранаты
                                    SP.play(GrenadeOutSoundID, 1, 1, 0, 0, 1);
                                }
                                try {
                                    // ACTION_UP interrupts this sleep. The exception is swallowed
                                    // and the loop goes on to the Shooting check.
                                    sleep(40); // "Таймер" заснёт на 40мс
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Возвращаем автомат в покой
                                        ImageViewGun.setImageResource(GunStillID);
                                        // Автомат возвращается на место
                                        ImageViewGun.setScrollX(0);
                                    }
                                });

                                try {
                                    // Пауза зависит от того, в каком мы режиме стреляем
                                    if (!GamemodeActivity.GrenadeMode) {
                                        sleep(40);
                                    }
                                    else
                                    {
                                        // The grenade pause is the flight time before the
                                        // explosion sound.
                                        sleep(500);
                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // После того, как граната вылетела...
                                if (GamemodeActivity.GrenadeMode) {
                                    // Проигрываем звук взрыва
                                    SP.play(ExplosionSoundID, 1, 1, 0, 0, 1);
                                }

                                // Если режим не "бесконечный", делаем только один выстрел
                                if (!GamemodeActivity.InfinityShotMode) {
                                    // Отпускать - не обязательно
                                    Shooting = false;
                                }
                            }
                        }
                    };
                    MyThread.start(); // Запуск потока стрельбы
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // In one-shot and grenade modes a release does nothing; the thread finishes
                    // its single cycle on its own.
                    handled = false;
                    // Если отпустили палец в "бесконечном" режиме
                    if (GamemodeActivity.InfinityShotMode) {
                        // То останавливаем поток, сбрасываем изображение Автомата в покое
                        Shooting = false;
                        // The still image is reset here at once instead of waiting for the
                        // thread's own reset.
                        ImageViewGun.setImageResource(GunStillID);
                        ImageViewGun.setScrollX(0);
                        if (MyThread != null) {
                            // The field is cleared before interrupting. In other modes MyThread is
                            // never cleared, only overwritten by the next press.
                            Thread dummy = MyThread; // Захват объекта в дамми
                            MyThread = null; // Освобождаем переменную для следующих итераций
                            dummy.interrupt(); // Прерываем поток
                        }
                    }
                }
                return handled;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Освобождаем звуки
        SP.release();
        super.onDestroy();
    }
}
