import javax.microedition.rms.RecordStore;

/**
 * Step 0 creates 15 stores, each with one record of 1 to 15 bytes. Step 1 doubles each first
 * record, e.g. RMS4 goes from 5 to 10 bytes.
 */
public class RmsTest extends TestTask {
	private static final int STORE_COUNT=15;
	
	public RmsTest(TestMIDlet midlet) {
		attach(midlet);
		testCount=2;
	}
	
	/**
	 * Очистка всех хранилищ записей
	 * @return 1 - успех, -1 - ошибка
	 */
	private int clearRecordStores() {
		// This deletes every store the suite can list, not only the RMS ones. listRecordStores
		// returns null when there are none.
		int result=1;
		try {
			//Генерируем массив всех видимых хранилищ
			String[] rs = RecordStore.listRecordStores();
			//Если имеются доступные хранилища - удаляем их
			if (rs != null) {
				for (int j=0; j<rs.length; j++) 
					RecordStore.deleteRecordStore(rs[j]);
				return result;
			} else {
				return result;
			}
		} catch (Exception e) {
			return -1;
		}
	}
	
	/**
	 * Закрывает выбранное хранилище RMS
	 * 
	 * @param recordStore
	 */
	private void closeStore(RecordStore recordStore) {
		try {
			if (recordStore != null)
				recordStore.closeRecordStore();
		} catch (Exception e) {
		}
	}

	//Запускает i-й тест
	protected int runTest(int testIdx) {
		switch (testIdx) {
			case 0: return addRecords();
			case 1: return writeRecords();
			
			default: return 0;
		}
	}

	// Запись данных RMS
	private int writeRecords() {
		int result=1;
		RecordStore recordStore=null;
		try {
			//Перебираем все тестовые хранилища
			for (int i=0; i<STORE_COUNT; i++) {
				recordStore = RecordStore.openRecordStore("RMS"+i,true);
				//Буфер вдвое больше первой записи
				byte[] record=new byte[recordStore.getRecord(1).length*2];
				//Перезаписываем первую запись увеличенным буфером
				recordStore.setRecord(1,record,0,record.length);
				//Закрываем хранилище RMS
				closeStore(recordStore);
			}
		} catch (Exception e) {
			result=-1;
		} finally {
			// This closes a store left open by an exception mid-loop. A second close after a
			// normal one throws and is swallowed by closeStore.
			closeStore(recordStore);
		}
		return result;
	}
	/**
	 * Добавляем записи
	 * 
	 * @return 1 - успех, отрицательное число - ошибка
	 */
	private int addRecords() {
		
		int result=clearRecordStores();
		// Ошибка при очистке хранилищ
		if (result < 0) { return result; }
		
		RecordStore recordStore=null;
		try {
			for (int i=0; i<STORE_COUNT; i++) {
				recordStore = RecordStore.openRecordStore("RMS"+i,true);
				byte[] record=new byte[i+1];
				recordStore.addRecord(record,0,record.length);
				closeStore(recordStore);
			}
		} catch (Exception e) {
			// -2 marks a store failure, kept apart from the clearing failure -1.
			result=-2;
		} finally {
			closeStore(recordStore);
		}
		
		return result;
	}
	
	public void run() {
		runTests();
		
		// finished is set before cleanup, so results may be shown while stores are still being
		// deleted.
		finished=true;
		clearRecordStores();
	}



}
