package ru.solritia.machinegunshootingsimulator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

// Активити для выбора режима
public class GamemodeActivity extends AppCompatActivity {

    /**
     * FireActivity reads these static flags directly. Each button handler sets exactly one of them
     * to true.
     */
    static boolean OneShotMode;
    static boolean InfinityShotMode;
    static boolean GrenadeMode;
    /**
     * It is replaced on every onResume, so each return to this screen requests a new interstitial,
     * and cleared on onDestroy.
     */
    static InterstitialAd mInterstitialAd;
    ImageView ButtonGrenade;

    UnityAds mUnityAds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gamemode);

        // Загружаем баннерную рекламу
        AdView mAdView = findViewById(R.id.AdCustomView);
        AdRequest adrequest = new AdRequest.Builder().build();
        mAdView.loadAd(adrequest);


        // Подключение к системе unityads
        mUnityAds = new UnityAds();
        IUnityAdsListener mListener = new IUnityAdsListener() {
            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                // Called when a video ends. It unlocks the grenade and hides the Question panel.
                MainActivity.GrenadeUnlocked = true;
                ButtonGrenade.setImageResource(R.drawable.btn_grenade_unlocked);

                RelativeLayout Question = findViewById(R.id.Question);
                Question.setVisibility(View.GONE);
            }

            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            }
        };
        // Initialization happens only on supported devices. VideoAdsQuestionAccept unlocks without
        // a video whenever the ad is not both initialized and ready.
        if (mUnityAds.isSupported()) { // проверка
            mUnityAds.initialize(this, "YOUR_UNITY_GAME_ID", mListener);
        }


        // При запуске - выбор порядка выстрелов сбрасывается
        OneShotMode = false;
        InfinityShotMode = false;
        GrenadeMode = false;


        // Если куплена граната
        ButtonGrenade = findViewById(R.id.button_Grenade);
        // GrenadeUnlocked is a static in MainActivity, so the unlock lasts while the process
        // lives.
        if (MainActivity.GrenadeUnlocked) {
            // Устанавливаем такое изображение
            ButtonGrenade.setImageResource(R.drawable.btn_grenade_unlocked);
        }
        else
        {
            ButtonGrenade.setImageResource(R.drawable.btn_grenade_locked);
        }



    }



    protected void onResume() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // Подключение полноэкранной рекламы
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Межстраничная реклама держит эту активити: отпускаем её
        mInterstitialAd = null;
        super.onDestroy();
    }


    // Нажатие на кнопку "режим одноразовой стрельбы"
    public void OneShot(View V) {
        OneShotMode = true;
        InfinityShotMode = false;
        GrenadeMode = false;
        // Вызов активити стрелялки
        Intent intent = new Intent(this, FireActivity.class);
        startActivity(intent);
    }

    // Нажатие на кнопку "режим многоразовой стрельбы"
    public void InfinityShot(View V) {
        OneShotMode = false;
        InfinityShotMode = true;
        GrenadeMode = false;
        // Вызов активити стрелялки
        Intent intent = new Intent(this, FireActivity.class);
        startActivity(intent);
    }
    // Нажатие на кнопку "выстрел гранатой"
    public void Grenade(View V) {
        // GrenadeMode is set before the unlock check and stays true while the Question panel is
        // open.
        OneShotMode = false;
        InfinityShotMode = false;
        GrenadeMode = true;

        // Если граната открыта
        if (MainActivity.GrenadeUnlocked) {
            // Тогда разрешаю запустить
            // Вызов активити стрелялки
            Intent intent = new Intent(this, FireActivity.class);
            startActivity(intent);
        }
        else
        {
            // Если нет - открываем окно "вопрос"
            RelativeLayout Question = findViewById(R.id.Question);
            Question.setVisibility(View.VISIBLE);
        }

    }
    // Нажатие на кнопку "Нет!" - в окне вопроса
    public void VideoAdsQuestionCancel(View V) {
        RelativeLayout Question = findViewById(R.id.Question);
        Question.setVisibility(View.GONE);
    }
    // Нажатие на кнопку "Да!" - в окне вопроса
    public void VideoAdsQuestionAccept(View V) {
        // Если видеореклама готова...
        if (mUnityAds.isInitialized() & mUnityAds.isReady()) {
            // ..предоставляю просмотр видео
            mUnityAds.show(this);
        }
        else
        {
            // Если нет - снимаю окно "вопрос"
            RelativeLayout Question = findViewById(R.id.Question);
            Question.setVisibility(View.GONE);
            // И открываю гранату
            MainActivity.GrenadeUnlocked = true;
            ButtonGrenade.setImageResource(R.drawable.btn_grenade_unlocked);
        }
    }



}
