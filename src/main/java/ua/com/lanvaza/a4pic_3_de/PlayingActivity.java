package ua.com.lanvaza.a4pic_3_de;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import my.game.activity.StartActivity;

/**
 * Game screen: shows four pictures, sixteen letter buttons in two rows and one slot per letter of
 * the current word; the level and gold live in preferences.
 */
public class PlayingActivity extends BaseActivity implements View.OnClickListener {

    /**AdMob*/
    private AdView mAdView;
    InterstitialAd interstitial;

    /**Игровой массив кнопок*/
    Button [] buttons;

    /**Массив букв для вставки в слово*/
    Button [] letters;

    /**Контейнер для игровых кнопок*/
    RelativeLayout pButton;

    /**Контейнер для букв*/
    RelativeLayout lettersView;

    /**Номер текущего уровня*/
    TextView level;

    /**Золото*/
    TextView gold;

    /**Заданное слово*/
    char [] mWord;

    /**Игровой массив букв*/
    char [] mLetters;

    /**Массив введенных букв (int - номер буквы в массиве mLetters)*/
    int [] mInput;

    /**Золото на балансе*/
    int mGold;

    /** Рисунки с ассетов */
    BitmapDrawable img1 = null;
    BitmapDrawable img2 = null;
    BitmapDrawable img3 = null;
    BitmapDrawable img4 = null;

    /**Объект для хранения слов*/
    Words words;

    /**Текущий игровой уровень*/
    Word word;

    /**Размеры текущего экрана*/
    int mWindowWidth = 0;
    int mWindowHeight = 0;

    /**Изображения экрана*/
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;

    /**Подсказка*/
    ImageButton hint;

    /**Бонус для вывода в ActivityFinal*/
    int bonus = 10;

    /**
     * The screen size is read here once and reused by game() for every level's layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing);

        // TODO Подключение к AdMob
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        mAdView.loadAd(adRequest);



        // TODO Получим контейнер для кнопок
        pButton = findViewById(R.id.buttonPanel);

        // TODO Поле для букв
        lettersView = findViewById(R.id.letters);

        // TODO Номер уровня
        level = findViewById(R.id.level);

        // TODO Текущее золото
        mGold = preferences.loadGold();

        // TODO Золото на экран
        gold = findViewById(R.id.gold);

        // TODO Подсказка
        hint = findViewById(R.id.hint);
        hint.setOnClickListener(this);

        // TODO Создадим массив кнопок на 16 штук
        buttons = new Button[16];

        // TODO Получим изображения
        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        image3 = findViewById(R.id.image3);
        image4 = findViewById(R.id.image4);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);

        // TODO Получим все слова приложения
        words = new Words(getApplicationContext());

        // TODO получение текущих размеров экрана
        Point size = new Point();
        WindowManager windowManager = getWindowManager();
        // в зависимости от версии Android, используем разные способы определения размеров экрана
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // способ для Android 3.2 и выше
            windowManager.getDefaultDisplay().getSize(size);
            mWindowWidth = size.x;
            mWindowHeight = size.y;
        } else {
            // способ для более старых версий Android
            Display display = windowManager.getDefaultDisplay();
            mWindowWidth = display.getWidth();
            mWindowHeight = display.getHeight();
        }

        // TODO Собственно игра
        game();
    }

    /**
     * Переход на финальный экран
     */
    public void finalLevel(){

        // 0. Локальные настройки
        bonus = mWord.length;
        // Must run before the intent is built: it stores the new gold and advances the saved
        // level, so the next game() call picks up the following word.
        onFinalLevel();

        // 1. Создаем намерение
        Intent act = new Intent(PlayingActivity.this, FinalActivity.class);
        act.putExtra("bonus", bonus);
        // 2. стартуем второе окно
        startActivityForResult(act, 1);
    }

    /**
     * Переход на следущий игровой уровень
     */
    public void nextLevel(){
        // Relies on onFinalLevel() having already advanced the saved level; otherwise the same
        // word is dealt again.
        game();
    }

    /**
     * Финальный экран.
     * Функция для сохранения данных.
     */
    void onFinalLevel(){
        // Past the last word there is no solved level left to record.
        if (preferences.loadLevel() >= words.getSize()) return;

        // TODO Увеличим баланс
        preferences.saveGold(preferences.loadGold()+bonus);
        // Reload from storage so the displayed balance matches what was just saved.
        mGold = preferences.loadGold();

        // TODO Увеличим номер уровня
        preferences.saveLevel(preferences.loadLevel()+1);

        // TODO Обновим максимальный уровень
        if(preferences.loadLevel() > preferences.loadMaxLevel()){
            preferences.saveMaxLevel(preferences.loadLevel());
        }
        // Read after saveLevel, so this logs the level already advanced.
        Log.d("LOG", "" + preferences.loadLevel());
    }

    /**
     * Игровая функция
     */
    public void game(){


        // TODO локальные настройки
        if (preferences.loadLevel() < words.getSize()) {
        	// TODO Получим наше слово
			word = words.getItem(preferences.loadLevel());

			// TODO Попробуем запустить рекламу
			if(preferences.loadLevel() > 5 && preferences.loadLevel() % 3 ==0) {
				// Shown only from the saved level 6 on and on every third level (6, 9, 12...); the
				// ad is displayed as soon as it finishes loading.
				interstitial = new InterstitialAd(PlayingActivity.this);
				interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						interstitial.show();
					}
				});
			}
			// TODO Установим номер уровня на экран
			level.setText(getString(R.string.str_level).replace("%", preferences.loadLevel() + 1 + ""));

			// TODO Установим баланс на экран
			gold.setText(reduction(mGold));

			// TODO Установим слово
			mWord = word.getWord().toCharArray();

			// TODO Получим массив букв
			mLetters = getChars(buttons.length);

			// TODO Массив введенных букв
			mInput = new int[mWord.length];

			// TODO Сбросим массив введенных значений
			for (int i = 0; i < mInput.length; i++) {
				// -1 marks an empty slot; every other value is an index into mLetters and buttons.
				mInput[i] = -1;
			}

			// TODO Создадим массив "букв" в зависимости от количества букв в слове
			letters = new Button[mWord.length];

			// TODO Очистим Layout со старыми буквами
			lettersView.removeAllViews();
			// TODO Посчитаем размер одной буквы

			// проверим, какое количество букв больше: 10 или кол-во букв в слове
			int size = mWord.length < 10 ? mWindowWidth / 10 : mWindowWidth / mWord.length;

			// padding, наименьший размер отступа между кнопками
			// на основе предыдущего размера так же получаем размер отступа
			int padding = size / (mWord.length < 10 ? 10 : mWord.length);

			// цикл по кол-ву букв в слове
			for (int i = 0; i < mInput.length; i++) {

				// размер и отступы
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size - padding / 2, size - padding / 2);
				// отступы слева: изначально - это базовый отступ от Layout
				// и каждый отступ на следующей итерации цикла, увеличивается на размер button
				params.setMargins(size * i + padding, 0, 0, 0);

				// создаем новый button
				letters[i] = new Button(getApplicationContext());

				// устанавливаем ему "сформированные" в самом начале
				letters[i].setLayoutParams(params);
				// остальные параметры
				letters[i].setBackgroundResource(R.drawable.bg_letters);
				// цвет текста
				letters[i].setTextColor(getResources().getColor(R.color.color_letter));
				// обработчик событий на каждый button
				final int finalI = i;
				letters[i].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onClickL(finalI);
					}
				});

				// помещаем button в контейнер RelativeLayout. именно туда мы "разбросаем" кнопки
				lettersView.addView(letters[i]);
			}// for

			// TODO Рассчитаем размеры кнопок
			// ширина экрана за вычетом небольшого отступа, поделенная на количество кнопок в ряду
			int buttonSize = (mWindowWidth - mWindowWidth / (buttons.length / 2) / 9) / (buttons.length / 2);

			// и опорное значение для padding и margin
			int pad_mar = buttonSize / 9;

			// подчищаем игровое поле
			pButton.removeAllViews();

			// по аналогии с letters
			for (int i = 0; i < buttons.length; i++) {

				// Example: a 720 px width gives buttonSize (720 - 720/8/9) / 8 = (720 - 10) / 8 =
				// 88 and pad_mar 9, so each button is 79 px with an 88 px step, eight per row.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(buttonSize - pad_mar,
						buttonSize - pad_mar);
				// у каждой кнопки свои координаты: кнопки раскладываются в два ряда
				// итоговый отступ является суммой базового отступа и смещения по столбцу и ряду

				params.setMargins(
						(i % (buttons.length / 2)) * buttonSize + pad_mar,
						((i / (buttons.length / 2)) % 2) * buttonSize + pad_mar,
						0, 0);

				// New buttons are created each level, so the click closures below capture the
				// index for this level's layout only.
				buttons[i] = new Button(getApplicationContext());

				buttons[i].setLayoutParams(params);
				buttons[i].setText(String.valueOf(mLetters[i]));
				buttons[i].setVisibility(View.VISIBLE);
				// кнопка будет кликабельной
				buttons[i].setClickable(true);
				buttons[i].setBackgroundResource(R.drawable.bg_word);
				buttons[i].setTextColor(getResources().getColor(R.color.color_word));

				final int finalB = i;
				buttons[i].setOnClickListener(new View.OnClickListener() {
											  @Override
											  public void onClick(View v) {
												  onClickB(finalB);
											  }
										  }
				);

				// помещаем button в контейнер RelativeLayout. именно туда мы "разбросаем" кнопки
				pButton.addView(buttons[i]);
			}// for

			// TODO Получим картинки в виде BitmapDrawable для каждого из уровней
			img1 = new BitmapDrawable(getResources(), getBitmapImage(word.getImage(0)));
			// Assumes every word has at least four images; getImage(int) throws for fewer.
			img2 = new BitmapDrawable(getResources(), getBitmapImage(word.getImage(1)));
			img3 = new BitmapDrawable(getResources(), getBitmapImage(word.getImage(2)));
			img4 = new BitmapDrawable(getResources(), getBitmapImage(word.getImage(3)));

			// поместим картинки для игрока
			image1.setImageDrawable(img1);
			image2.setImageDrawable(img2);
			image3.setImageDrawable(img3);
			image4.setImageDrawable(img4);
		}else{ // TODO Уровни закончились
            /*
            * Функция, для сохранении статистики пройденного уровня
            * */
            onFinalLevel();
            /*
            * Создание интента для перехода на StartActivity,
            * который завершит игру.
            * */
            Intent goToMainActivity = new Intent(getApplicationContext(), StartActivity.class);
            // CLEAR_TOP drops this activity off the stack when StartActivity is already below it.
            goToMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(goToMainActivity);
        }
    }

        // TODO Вспомогательные методы
	/**
	 * Создает массив случайных букв
	 * @return
	 */
    public char [] getChars(int size){
    	// TODO Получим рандом
    	Random rand = new Random();

    	// TODO Контейнер для N букв из игровых слов
    	StringBuilder sb = new StringBuilder();

    	// TODO Массив возвращаемых значений
    	char [] res = new char[size];

    	// TODO Цикл для получения скольки-нибудь букв
    	for(int i=0; i<size; i++){

    		// TODO Получим рандомное слово
    		String wordText = words.getItem(rand.nextInt(words.getSize())).getWord();

    		// TODO Акумулируем символы рандомных слов
    		sb.append(wordText);
    	}

    	// TODO Массив перемешанных букв
    	char [] ch = sb.toString().toCharArray();
        // Filler comes from random words that may include the current one; the answer is then
        // prepended so its letters always fit in the first size characters.
        mix(ch);

        // TODO Добавляем искомое слово
        StringBuilder sbRes = new StringBuilder();
        sbRes.append(words.getItem(preferences.loadLevel()).getWord()).append(ch);

        // TODO Получим рандомный, и перемешанный массив, который будет выводиться пользователю
    	ch = sbRes.toString().toCharArray();
    	// Requires the answer to be no longer than size; longer words lose letters and cannot be
    	// completed.
    	for(int i=0; i<size; i++){
    		res[i] = ch[i];
    	}
    	// A second shuffle scatters the answer's letters among the filler.
    	mix(res);

    	return res;
    }

    /**
     * Функция, для перемешивания всех переданых символов
     * @param arr
     */
    public void mix(char [] arr){
    	// TODO Рандом символов
        for(int i=0;i<arr.length;i++){
            // Each pass swaps two random positions, possibly the same one; an array of length 0 or
            // 1 is left as is.
            int rnd1 = (int) (Math.random() * arr.length);
            int rnd2 = (int) (Math.random() * arr.length);
            char swap = arr[rnd1];
            arr[rnd1]=arr[rnd2];
            arr[rnd2]=swap;
        }
    }

    /**
     * Выводит сообщение с ошибкой, вибрирует
     */
    public void noGold(){
        Toast.makeText(getApplicationContext(), getString(R.string.no_money), Toast.LENGTH_LONG).show();
        Vibrator v = (Vibrator)getApplicationContext().getSystemService(getApplicationContext().VIBRATOR_SERVICE);
        v.vibrate(100);
    }

    /**
     * Добавляет верную букву на выбраное игроком мото
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public void onClickHint(int hint){

        // TODO Передаем номер выбраной кнопки
        if(hint == 1){
			if(mGold<hint1gold){
                noGold();
				return;
			}
            // TODO Запишем все свободные поля
			ArrayList <Integer> freeSlots = new ArrayList<Integer>();
			for(int i=0; i<mInput.length; i++){
				if(mInput[i]==-1){
					freeSlots.add(i);
				}
			}

			// TODO Если свободных полей нет, отчаливаем
			if (freeSlots.size()==0) return;

			/**
			 * TODO Рандмоное значение поля, на которое будет вставлена
			 * Правильная буква
			 */
			int index = freeSlots.get((int) Math.floor(Math.random() * freeSlots.size()));

			// TODO Варианты букв на вставку
			ArrayList <Integer> indexs = new ArrayList<Integer>();

			// TODO На основе случайного числа получаем нужную букву
			for(int i=0;i<mLetters.length;i++){
				// Collects the free buttons whose letter matches the target slot.
				if(mLetters[i] == mWord[index] && buttons[i].getVisibility() == View.VISIBLE){
					indexs.add(i);
				}
			}
			// With none free, the letter is taken back from a slot where it is wrong.
			for(int j=0; indexs.isEmpty() && j<mInput.length; j++){
				if(mInput[j]>-1 && mWord[j] != mWord[index] && mLetters[mInput[j]] == mWord[index]){
					indexs.add(mInput[j]);
					onClickL(j);
				}
			}

			// TODO Рандомный индекс (по букве из mWord[index])
			int indLetters = (int) Math.floor(Math.random() * indexs.size());

            // TODO Элементу letters[index] устанавливаем слово
			letters[index].setClickable(false);
			// The hinted slot is locked and coloured, so onClickL never gets to take it back.
			letters[index].setText(String.valueOf(mLetters[indexs.get(indLetters)]));
            letters[index].setTextColor(Color.parseColor("#FF13D40F"));

			// TODO Если в элементе letters[index] есть значение, вернем кнопку обратно
			if(mInput[index]>=0){
				// A slot can't be both free and filled, so this branch never runs after picking
				// from free slots only.
				buttons[mInput[index]].setVisibility(View.VISIBLE);
				buttons[mInput[index]].setClickable(true);
			}

			// TODO Отключаем нужную кнопку
			buttons[indexs.get(indLetters)].setVisibility(View.INVISIBLE);
			buttons[indexs.get(indLetters)].setClickable(false);

			// TODO Подкорректируем массив вводных значений
			mInput[index] = indexs.get(indLetters);

			// TODO Уменьшим баланс
			mGold = mGold - hint1gold;

			// Placing the last letter by hint can finish the level, which adds to the saved gold:
			// the hint is paid first.
			preferences.saveGold(mGold);
			inspection();
        }else if(hint == 2){
			if(mGold<hint2gold){
                noGold();
				return;
			}

			// TODO Запишем все лишние поля
			ArrayList <Integer> extraButtons = new ArrayList<Integer>();
			for(int i=0; i<mLetters.length; i++){
                // A button qualifies only if its letter appears nowhere in the word and it is not
                // in any slot.
                if(buttons[i].getVisibility()!=View.INVISIBLE){
                    boolean flag = true;
                    for(int z=0;z<mWord.length;z++){
                        if( mLetters[i]==mWord[z] || mInput[z]==i){
                            flag = false;
                            break;
                        }
                    }
                    if(flag)
                        extraButtons.add(i);
                }
			}
			// TODO Если свободных полей нет, отчаливаем
			if (extraButtons.size()==0) return;

			// TODO Рандмоное значение кнопки, которая будет отключена
			int index = extraButtons.get((int) Math.floor(Math.random() * extraButtons.size()));

			buttons[index].setVisibility(View.INVISIBLE);
			buttons[index].setClickable(false);

			// TODO Вычтем баланс
			mGold = mGold - hint2gold;
		}
		// Сохраним новое значение баланса
		preferences.saveGold(mGold);

		// Обновим
		gold.setText(reduction(mGold));
	}

    /**
     * Возвращяет букву из letters[id] на его кнопку
     * @param id
     */
    public void onClickL(int id){
        // Empty slots (-1) are ignored.
        if(mInput[id]>-1){
            letters[id].setText("");
            buttons[mInput[id]].setVisibility(View.VISIBLE);
            buttons[mInput[id]].setClickable(true);
            mInput[id]=-1;
        }
	}

    /**
     * Подставляет букву в слово при клике на кнопку
     * @param id
     */
    public void onClickB(int id){
        // Fills the first empty slot from the left; when all slots are full the click does nothing
        // but still triggers the check.
        for(int i=0; i<mInput.length;i++){
            if(mInput[i]==-1){
                mInput[i]=id;
                letters[i].setText(String.valueOf(mLetters[id]));
                buttons[id].setVisibility(View.INVISIBLE);
                buttons[id].setClickable(false);
                break;
            }
        }
        inspection();
	}

    /**
     * Проверяет, все ли буквы вставлены
     */
    public void inspection(){
        char [] inp = new char[mInput.length];

        int filled = 0;

        for(int i = 0; i<mInput.length;i++){
            // Empty slots are stored as char 0, which can never equal a word letter, so a partial
            // word never matches.
            inp[i] = (mInput[i]>-1)?mLetters[mInput[i]]:0;
            filled+= (mInput[i]>-1)?1:0;
        }

        if(filled==mWord.length && Arrays.equals(mWord,inp)){
            Vibrator v = (Vibrator)getApplicationContext().getSystemService(getApplicationContext().VIBRATOR_SERVICE);
            v.vibrate(200);

            // TODO Наш переход на другую активность, для вывода поощрения
            finalLevel();

            // Ура в этом уровне победа. Отключаем кнопки
            for(int i = 0; i<letters.length;i++) {
                letters[i].setClickable(false);
            }
        } else if(filled==mWord.length) {
            for(int i = 0; i<letters.length;i++) {
                Animation anim = new AlphaAnimation(0.0f, 1.0f);
                anim.setDuration(50); //You can manage the blinking time with this parameter
                anim.setStartOffset(20);
                anim.setRepeatMode(Animation.REVERSE);
                anim.setRepeatCount(2);
                letters[i].startAnimation(anim);
            }
            Vibrator v = (Vibrator)getApplicationContext().getSystemService(getApplicationContext().VIBRATOR_SERVICE);
            // Pattern starts at once and -1 means it is played once, not repeated.
            v.vibrate(new long[] {0,150,100,150,100}, -1);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.image1 :
                onClickImage(word.getImage().get(0));
                break;
            case R.id.image2 :
                onClickImage(word.getImage().get(1));
                break;
            case R.id.image3 :
                onClickImage(word.getImage().get(2));
                break;
            case R.id.image4 :
                onClickImage(word.getImage().get(3));
                break;
            case R.id.hint :
                Intent act = new Intent(PlayingActivity.this, HintActivity.class);
                // стартуем окно подсказок
                startActivityForResult(act, 2);
                break;
        }
    }

    /**
     * Отображение полученной картинки
     * @param src
     */
    public void onClickImage(String src){

        // Параметр в интент
        Intent intent = new Intent(getApplicationContext(), ImageActivity.class);
        intent.putExtra("image", src);

        // Запуск Активности
        startActivity(intent);
    }

    /**
     * Сокращает большие числа с помощью суффиксов K
     * @param num
     * @return
     */
    String reduction(int num){
		StringBuilder sb = new StringBuilder();
		// Uses strict greater-than, so 1000 shows as "1000" and 1500 as "1K"; the quotient is
		// truncated.
		if(num>1000000000){
			sb.append(num/1000000000).append("KKK");
		}else if(num>1000000){
			sb.append(num/1000000).append("KK");
		}else if(num>1000){
			sb.append(num/1000).append("K");
		}else{
			sb.append(num);
		}

		return sb.toString();
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1 comes from FinalActivity, 2 from HintActivity.
        if(requestCode == 1){
            // TODO Начало новой игры
            nextLevel();
        }else if(requestCode == 2){
            // data is null if HintActivity closes without a result: no hint.
            int hint = data != null ? data.getIntExtra("hint", 0) : 0;
            if(hint == 1){
                onClickHint(1);
            }else if(hint == 2) {
                onClickHint(2);
            }
        }
    }
}
