import java.util.Hashtable;

/**
 * Each test runs on its own thread. run() must set finished, which the menu thread polls to show
 * results.
 */
public abstract class TestTask implements Runnable {
	protected TestMIDlet midlet;
	protected Hashtable results=new Hashtable();
	protected boolean stopOnFailure=true;
	protected boolean stopOnSuccess=false;
	protected int testCount;
	protected boolean finished;
	protected boolean running=false;
	
	/**
	 * Запускает серию тестов. Обычно вызывается из метода run()
	 */
	protected void runTests() {
		// Results are keyed by the decimal index string. Above 0 is success, below 0 is failure,
		// and 0 never triggers a stop.
		for (int i=0; i<testCount; i++) {
			//Запуск теста
			int result=runTest(i);
			//Сохраняем результат
			results.put(""+i,new Integer(result));
            if (result>0 && stopOnSuccess) break;
            if (result<0 && stopOnFailure) break;
		}
	}
	
	/**
	 * Запускает i-й тест
	 * @return Возвращает результат тестирования. Положительное число - успех
	 */
	protected abstract int runTest(int testNumber);
	
	public boolean isStopOnFailure() { return stopOnFailure; }

	public boolean isStopOnSuccess() { return stopOnSuccess; }

	public int getTestCount() { return testCount; }
	
    /**
     * Unboxing throws NullPointerException if no result was stored for that index.
     */
    public int getResult(int testNumber) { return ((Integer)results.get(String.valueOf(testNumber))).intValue(); }
    
    /**
     * Устанавливает связь с приложением и обнуляет результаты тестов
     * @param midlet Класс приложения
     */
    public void attach(TestMIDlet midlet) {
    	this.midlet=midlet;
    	// This only pre-fills indices below testCount. The constructors call attach before setting
    	// testCount, so nothing is stored then.
    	for (int i=0; i<testCount; i++)
    		results.put(""+i,new Integer(0));
    }
    
    /**
     * @return Тест завершен
     */
    public boolean isFinished() {
    	return finished;
    }
    
    /**
     * @return Тест запущен
     */
    public boolean isRunning() {
    	return running;
    }
    
    /**
     * Запускает тест в отдельном потоке. Данный метод стоит вызывать вместо run()
     */
    public void start() {
    	running=true;
    	// finished is cleared before the thread starts, so the poller cannot see a stale true.
    	// running is never cleared.
    	finished=false;
    	new Thread(this).start();
    }
    
    /**
     * @param b true - серия тестов прекращается после первой ошибки
     */
    public void setStopOnFailure(final boolean b) { stopOnFailure=b; }
    
    /**
     * @param b true - серия тестов прекращается после первого успешного теста
     */
    public void setStopOnSuccess(final boolean b) { stopOnSuccess=b; }
}
