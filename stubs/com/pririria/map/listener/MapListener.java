// Stand-in for the maker's own map-engine library (com.pririria.map.listener.MapListener): told of
// each new position while registered with a MapManager.
package com.pririria.map.listener;

import com.pririria.map.MapData;

public interface MapListener {
	void onMapDataChanged(MapData data);
}
