/*
 * Composite key of map id and user id with value equality, so it can serve as a hash key; both
 * fields are public and mutable.
 */
package tofu.saga.model;

import java.io.Serializable;

public class HighscoreId implements Serializable{

    private static final long serialVersionUID = 1L;
    
    public HighscoreId() {
    
    }
    
    public HighscoreId(int mapId, String userId){
	this.mapId = mapId;
	this.userId = userId;
    }

    public int mapId;
    public String userId;

    @Override
    public boolean equals(Object obj) {
	if (this == obj)
	    return true;
	if ((obj == null) || !(obj instanceof HighscoreId))
	    return false;
	else {
	    HighscoreId e = (HighscoreId) obj;
	    // Both equals and hashCode dereference userId, so a null userId throws
	    // NullPointerException.
	    boolean result = (mapId == e.mapId) && userId.equals(e.userId);
	    return result;
	}
    }

    @Override
    public int hashCode() {
	return mapId + userId.hashCode();
    }
}
