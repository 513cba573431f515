package wings.event;

import org.greenrobot.eventbus.EventBus;

public class TEvent extends AbsEvent {

	private Object value;
	
	public Object getValue() {
		return value;
	}
	
	public TEvent(String key, Object value) {
		super(key);
		this.value = value;
	}
	
	public TEvent(String key) {
		super(key);
	}
	
	/** 포스트할 이벤트의 식별자만 지정하여 포스트할 경우 */
	public static void postEvent(String key) {
		// 이벤트 오브젝트 생성한 후 보내기
		TEvent event = new TEvent(key, null);
		// The value is null, so getValue() returns null for events posted this way.
		EventBus.getDefault().post(event);
	}
	
	/** 포스트할 이벤트의 식별자를 지정하고 함께 보낼 Object 인스턴스를 넣어서 포스트할 경우 */
	public static void postEvent(String key, Object value) {
		// 이벤트 오브젝트 생성한 후 보내기
		TEvent event = new TEvent(key, value);
		// Every TEvent subscriber on the default bus receives this, whatever the key.
		EventBus.getDefault().post(event);
	}
}
