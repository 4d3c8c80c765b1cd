import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The menu UI has three states: menu, wait and result. Its own thread polls the running test about
 * every FRAME_MS and repaints.
 */
public class MenuCanvas extends Canvas implements Runnable {
	private static final int MAX_DOTS=4;
	private static final int DOT_INTERVAL_MS=500;
	private static final int STATE_MENU=0;
	private static final int STATE_WAIT=1;
	private static final int STATE_RESULT=2;
	private static final int FRAME_MS=30;
	
	private int dotCount;
	private String[] menuItems={"Тест соединения с сервером","Тест RMS","Графический тест","Тест клавиатуры"};
	private int selectedItem=0;
	private int state;
	private TestTask currentTest;
	private Font font;
	private String[][] menuLines;
	private int height;
	private long lastDotTime=System.currentTimeMillis();
	private TestMIDlet midlet;
	private String[] resultLines;
	//Кнопки софт-кей
	public static int leftSoftKey;
	public static int rightSoftKey;
	
	private boolean exitRequested;
	private int width;
	
	/**
	 * Создает и запускает связанный с интерфейсом поток
	 * 
	 * @param midlet Класс приложения, содержащий интерфейс
	 */
	public MenuCanvas(TestMIDlet midlet) {
		//Шрифт:
		font=Font.getDefaultFont();
		exitRequested=false;
		
		//Если телефон сенсорный - не реализуем полноэкранный режим
		if (!hasPointerEvents()) setFullScreenMode(true);
		//Получаем ширину и высоту вьюпорта
		width=getWidth();
		// The size is read once, after the full-screen switch. Later size changes are not picked
		// up.
		height=getHeight();
        
		detectSoftKeys();
		
		this.midlet=midlet;
		//Стартуем поток
		new Thread(this).start();
	}

	/**
	 * Выисляет какие кнопки подходят для функций левой и правой сторны меню
	 */
    private void detectSoftKeys() {
        // Common left soft-key codes are probed in order, and each is paired with its right key. A
        // code counts only if its key name contains "SOFT". If none match, -6/-7 are used.
        if (isSoftKey(-6)) { leftSoftKey=-6; rightSoftKey=-7; }
        else
        if (isSoftKey(-21)) { leftSoftKey=-21; rightSoftKey=-22; }
        else
        if (isSoftKey(21)) { leftSoftKey=21; rightSoftKey=22; }
        else
        if (isSoftKey(-1)) { leftSoftKey=-1; rightSoftKey=-4; }
        else
        { leftSoftKey=-6; rightSoftKey=-7; }
    }
    
	/**
	 * Рассчитывает расположение пунктов меню
	 * Используется для расчета при отображении
	 */
	private void layoutMenu() {
	    // This runs on the canvas thread, so paint and pointerPressed may still see menuLines as
	    // null and must return early. The array is published only once it is filled.
	    int mlen=menuItems.length;
	    String[][] lines=new String[mlen][];
	    for (int i=0; i<mlen; i++) {
	      // 10 pixels less than the width leaves the 5-pixel margin on each side.
	      lines[i]=wrapText(menuItems[i],width-10,font,false);
	    }
	    menuLines=lines;
	}
	/**
	 * Определяет относитеся кнопка к софт-кеям или нет
	 * 
	 * @param keyCode - Код проверяемой кнопки
	 * 
	 * @return true - Кнопка является софт-кеем, иначе - false
	 */
    private boolean isSoftKey(int keyCode) {
        // getKeyName throws for codes the device does not map. Such codes are treated as not soft
        // keys.
        try {
            String s=getKeyName(keyCode);
            if (s==null) return false;
            s=s.toUpperCase();
            if (s.indexOf("SOFT")>=0) return true; else return false;
        } catch (Exception e) {
            return false;
        }
    }

	/**
	 * Обрабатывает нажатие кнопок
     * Вызывается из средств LCDUI а не общяго цикла потоков
	 * 
	 * @param code Код нажатой кнопки
	 */
    public void keyPressed(int code) {
        int acode=getGameAction(code);
        
		// In STATE_WAIT all keys are ignored. finishTest picks the result format by selectedItem,
		// so the selection must not change while a test runs.
		switch(state) {
			case STATE_MENU:
			{
				if (code==leftSoftKey) {
					exit();
				} else
				// "Ок"
				if (code==rightSoftKey || acode==FIRE) {
					// selectedItem is clamped to 0..3, so one branch always assigns currentTest
					// before start.
					if (selectedItem==0) currentTest=new NetworkTest(midlet); else
					if (selectedItem==1) currentTest=new RmsTest(midlet); else
					if (selectedItem==2) currentTest=new GraphicsTest(midlet); else
					if (selectedItem==3) currentTest=new KeyboardTest(midlet);
					// The state is set before the thread starts. Otherwise a test that finishes at
					// once could reach STATE_RESULT and then be overwritten with STATE_WAIT.
					state=STATE_WAIT;
					currentTest.start();
				} else
				// Нажатие кнопки вверх
				if (acode==UP) {
					selectedItem--;
					// The selection stops at the ends and does not wrap around.
					if (selectedItem<0) selectedItem=0;
				} else
				// Нажатие кнопки вниз
				if (acode==DOWN) {
					selectedItem++;
					if (selectedItem>=menuItems.length) selectedItem=menuItems.length-1;
				}
				break;
			}
			case STATE_RESULT:
			{
				// In the result screen only the left soft key acts. It returns to the menu with
				// the first item selected.
				if (code==leftSoftKey) {
					resultLines=null;
					dotCount=0;
					selectedItem=0;
					state=STATE_MENU;
				}
				break;
			}
		}
	}
	
	/**
	 * Рисует интерфейс программы
     * Вызывается из средств LCDUI а не общяго цикла потоков
	 * 
	 * @param g Графический контекст
	 */
	public void paint(Graphics g) {
		//WHITE - Цвет закраски по умолчанию
		g.setColor(0xFFFFFF);
		// Each frame is redrawn from scratch over the whole viewport.
		g.fillRect(0,0,width,height);
		
		//Высота меню = высоте шрифта вьюпорта + 4 (верхний и нижний отступ)
		int menuHeight=font.getHeight()+4;
		//Цвет закраски = SILVER
		g.setColor(0xC0C0C0);
		//Рисуем верхнее меню
		g.fillRect(0,0,width,menuHeight);
		//Рисуем нижнее меню
		g.fillRect(0,height-menuHeight,width,menuHeight);
		
		switch(state) {
			case STATE_MENU:
			{
				//BLACK - Чёрный цвет
				g.setColor(0);
				//Верхнее меню
				g.drawString("Выберите тест:",5,1,Graphics.TOP|Graphics.LEFT);
				//Нижнее меню (левая кнопка))
				g.drawString("Выход",5,height-menuHeight+1,Graphics.TOP|Graphics.LEFT);
				//Нижнее меню (правая кнопка)
				g.drawString("Ок",width-5-font.stringWidth("Ок"),height-menuHeight+1,Graphics.TOP|Graphics.LEFT);
				
				int y=menuHeight+10;
				//BLACK - Чёрный
			    g.setColor(0);
				// The bars are already drawn. Items are skipped until layoutMenu has filled
				// menuLines.
				if (menuLines==null)
				  return;
				// Для каждого пункта меню Main Menu:
				for (int i=0; i<menuItems.length; i++) {
					// The highlight spans all wrapped lines of the item.
					if (i==selectedItem) {
						//GRAY
						g.setColor(0x808080);
						//Фон текущего пункта
						g.fillRect(3,y,width-6,font.getHeight()*menuLines[i].length);
						//BLACK
						g.setColor(0);
					}
					
					for (int j=0; j<menuLines[i].length; j++) {
						//Строки пункта меню. Выравнивание TOP - LEFT
						g.drawString(menuLines[i][j],5,y,Graphics.TOP|Graphics.LEFT);
						y=y+font.getHeight();
					}
				}
				break;
			}
			
			case STATE_WAIT:
			{
				//Прошел интервал смены точек
				if (System.currentTimeMillis()-lastDotTime>=DOT_INTERVAL_MS) {
					//Обновляем счётчик точек
					lastDotTime=System.currentTimeMillis();
					// Dots advance by elapsed time, not per frame, and cycle through 0 to 3.
					dotCount++;
					
					if (dotCount>=MAX_DOTS) dotCount=0;
				}
				
				//Ширина слова "Подождите"
				int waitSize=font.stringWidth("Подождите");
				//Ширина строки " ."
				int dotSize = font.stringWidth(" .");
				// Centered on the widest form, the word plus three dots, so the word does not
				// shift as dots appear.
				int size = waitSize+dotSize*(MAX_DOTS-1);
				
				//x=(Ширина экрана - ширина слова с точками) / 2
				int x=(width-size)>>1;
				//y=(Высота экрана - шрифт контента) / 2
				int y=(height-font.getHeight())>>1;
				//Чёрный цвет
				g.setColor(0);
				g.drawString("Подождите",x,y,Graphics.TOP|Graphics.LEFT);
				
				//Рисуем точки после слова
				for (int i=0; i<dotCount; i++) {
					// (x+ширина "Подождите", y)
					g.drawString(" .",x+waitSize+i*dotSize,y,Graphics.TOP|Graphics.LEFT);
				}
				break;
			}
			case STATE_RESULT:
			{
				g.setColor(0);
				g.drawString("Результат:",5,1,Graphics.TOP|Graphics.LEFT);
				g.drawString("Назад",5,height-menuHeight+1,Graphics.TOP|Graphics.LEFT);
				if (resultLines!=null) {
					int y=menuHeight+10;
	
				    for (int i=0; i<resultLines.length; i++) {
				      g.drawString(resultLines[i],5,y,Graphics.TOP|Graphics.LEFT);
				      y=y+font.getHeight();
				    }
				}
			}
		}
	}

	/**
	 * Обрабатывает нажатие на экран
     * Вызывается из средств LCDUI а не общяго цикла потоков
	 * 
	 */
	public void pointerPressed(int x,int y) {
		switch(state) {
			case STATE_MENU:
			{
				//Кнопка "Выход" - левое нижнее меню (< 1/2 всей ширины)
				if (x<(width>>1) && y>height-font.getHeight()-4) {
					exit();
				} else
				//Кнопка "Ок"
				if (x>=(width>>1) && y>height-font.getHeight()-4) {
					if (selectedItem==0) currentTest=new NetworkTest(midlet); else
					if (selectedItem==1) currentTest=new RmsTest(midlet); else
					if (selectedItem==2) currentTest=new GraphicsTest(midlet); else
					if (selectedItem==3) currentTest=new KeyboardTest(midlet);
					state=STATE_WAIT;
					currentTest.start();
				} else {
					//Верхнее меню "Выберите тест:"
					//Исключаем это поле
					int startY=(font.getHeight()+4)+10;
					if (y<startY) return;
					
					if (menuLines==null) return;
					for (int i=0; i<menuLines.length; i++) {
						// Item bottoms are walked in order. Tapping the selected item starts it,
						// tapping another only selects it, and a tap below the last item does
						// nothing.
						startY=startY+font.getHeight()*menuLines[i].length;
						//Обработка нажатия на текущий элемент
						if (y<startY) {
							// Выбран текущий элемент
							if (selectedItem==i) {
								if (selectedItem==0) currentTest=new NetworkTest(midlet); else
								if (selectedItem==1) currentTest=new RmsTest(midlet); else
								if (selectedItem==2) currentTest=new GraphicsTest(midlet); else
								if (selectedItem==3) currentTest=new KeyboardTest(midlet);
								state=STATE_WAIT;
								currentTest.start();
							} else
								selectedItem=i;
							break;
						}
					}
				}
				break;
			}
			case STATE_RESULT:
			{
				//Кнопка "Назад" - левое нижнее меню (< 1/2 всей ширины)
				if (x<(width>>1) && y>height-font.getHeight()-4) {
					resultLines=null;
					dotCount=0;
					selectedItem=0;
					state=STATE_MENU;
				}
			}
		}
			
	}
	
	/**
	 * Завершение работы приложения
	 */
	private void exit() {
		exitRequested=true;
		// destroyApp is called directly because notifyDestroyed does not call it. exitRequested
		// also ends the canvas loop.
		midlet.destroyApp(false);
		midlet.notifyDestroyed();
	}
	
	/**
	 * Вызывается при старте приложения для обновления интерфейса
	 */
	public void run() {
		layoutMenu();
		while (!exitRequested) {
			long stime=System.currentTimeMillis();

			// A finished test is turned into result lines before this frame is painted.
			finishTest();
			repaint();
 	        serviceRepaints();

            long etime=System.currentTimeMillis();
            long delay=etime-stime;
            // The loop is paced to FRAME_MS. For example, 12 ms of work leaves an 18 ms sleep, and
            // slower frames do not sleep.
            if (delay<FRAME_MS) {
                try { Thread.sleep(FRAME_MS-delay); } catch (Exception e) {}
            }
		}
	}

	/**
	 * Разбивает строку на несколько подстрок
	 * 
	 * @param s - Строка, которую необхдимо вывести
	 * @param maxWidth - Максимальная ширина строки
	 * @param font - Выбираемый шрифт (Текущий шрифт)
	 * @param emptyAsOneLine - Для пустой строки вернуть одну пустую подстроку
	 * @return Массив подстрок
	 */
	public static String[] wrapText(String s,int maxWidth,Font font,boolean emptyAsOneLine) {
		// Greedy wrap by character widths. It breaks after the last space if there is one,
		// otherwise mid-word, and '\n' forces a break. The loop runs to i==len to flush the last
		// line.
		Vector lines=new Vector();
		//Индекс начала строки
		int startIndex=0;
		//Позиция последнего пробела
		int lastWhitespace=0;
		//Длинна строки
		int len=s.length();
		//Текущая ширина строки
		int linewidth=0;
		//i - номер текущего символ в строке
		for (int i=0; i<=len; i++) {

			//ch - текущий символ
			char ch=0;
			if (i!=len) ch=s.charAt(i);
			//Текущая ширина строки больше максимальной  
			if (linewidth>maxWidth) {
				//Обрезаем строку
				if (startIndex<lastWhitespace-1) {
					//Разрыв по последнему пробелу
					lines.addElement(s.substring(startIndex,lastWhitespace));
					startIndex=lastWhitespace+1;
				} else {
					//Разрыв посреди слова
					lines.addElement(s.substring(startIndex,i-1));
					// Width is checked after char i-1 was added, so that char overflowed. It
					// begins the next line.
					startIndex=i-1;
				}
				linewidth=0;
				// i is rewound so the next line is measured again from its start.
				i=startIndex-1;
			} else {
				if (i!=len && ch!='\n') {
					linewidth=linewidth+font.charWidth(ch);
				} else {
					// Consecutive newlines give empty lines. "a\n" gives ["a",""]. Empty input
					// gives no lines unless emptyAsOneLine is set.
					if (startIndex!=i)
						lines.addElement(s.substring(startIndex,i));
					else if (len>0 || emptyAsOneLine)
						lines.addElement("");
					
					startIndex=i+1;
					linewidth=0;
				}
			}
			//Обнаружение в тексте пробела
			if (i!=len && ch==' ') lastWhitespace=i;
		}
		
		String[] result=new String[lines.size()];
		
		for (int i=0; i<result.length; i++) {
			result[i]=(String)lines.elementAt(i);
		}
		
		return result;
	}
	/**
	 * Обрабатывает завершение теста и формирует результат
	 */
	private void finishTest() {
      //Тест завершён?
      if (currentTest!=null && currentTest.isFinished()) {
      	//Вспомогательная подстрока
      	String resultString=null;
        //Формируем результат в зависимости от выбранного теста
        if (selectedItem==0) {
        	//Количество тестов сообщения вида: "Всего тестов: N"
            int tc=currentTest.getTestCount();
            // Lists each step. The test passes if at least one step succeeded, and break skips the
            // success message.
            finished:
            {
                String msg="Всего тестов: "+tc+"\n";
                int c=0;
                // getResult needs an entry for every index. attach stored none here, so this
                // relies on all six steps having run.
                for (int i=0; i<tc; i++) {
                    String l=msg+"Тест "+(i+1)+": ";
                    if (currentTest.getResult(i)>0) {
                        msg=l+"OK\n";
                        c++;
                    } else {
                        msg=l+"FAILED: "+currentTest.getResult(i)+"\n";
                    }
                }
                if (c==0) {
                	resultString=msg+"\nТест не пройден!";
                    break finished;
                }
                resultString=msg+"\nТест пройден успешно.";
            }
        }
        else
        if (selectedItem==1) {
          resultString="Тест успешно пройден!";
          int tc=currentTest.getTestCount();
          // Stopping at the first negative matters. With stopOnFailure, a failed first step leaves
          // no entry for the second.
          for (int i=0; i<tc; i++) {
          	// Отрицательный результат
            if (currentTest.getResult(i)<0) { 
            	resultString="Тест не пройден! В процессе работы возникли ошибки!";
            break; }
          }
        }
        else
        if (selectedItem==2) {
           resultString="Тест завершен.";
        }
        else
        if (selectedItem==3) {
          // The keyboard test has no result screen. KeyboardTest has already switched the display
          // back.
          state=STATE_MENU;
          currentTest=null;
          return;
        }
        //Разбиваем результат на строки
        resultLines=wrapText(resultString,width-10,font,true);
        
        state=STATE_RESULT;
        currentTest=null;
      }
    }
    
}
