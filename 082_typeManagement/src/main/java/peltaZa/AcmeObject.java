package peltaZa;

import java.util.HashMap;
import java.util.Map;

/**
 * Root of every object of an Acme design: carries the comment written before it and data that
 * tools attach to it.
 */
public abstract class AcmeObject {

	private String comment;

	private Map userData;

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public Object getUserData(String key) {
		return userData == null ? null : userData.get(key);
	}

	public void setUserData(String key, Object value) {
		if (userData == null) {
			userData = new HashMap();
		}
		userData.put(key, value);
	}
}
