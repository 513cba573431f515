package wings.event;

/**
 * Base of the bus events: each carries the tag that identifies it.
 */
public abstract class AbsEvent {

	private String tag;

	public AbsEvent(String tag) {
		this.tag = tag;
	}

	public String getTag() {
		return tag;
	}
}
