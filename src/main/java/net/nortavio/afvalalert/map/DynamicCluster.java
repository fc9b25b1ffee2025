/*
 * A cluster built by DistanceClusterAlgorithm, which fills the package-visible item list directly.
 * The centre is the mean latitude and mean longitude of the items, computed on first request and
 * cached. Whoever changes the list must call computeCenter if a centre already exists.
 */
package net.nortavio.afvalalert.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A cluster whose center is determined upon request, based on the cluster's items.
 */
public final class DynamicCluster<T extends com.google.maps.android.clustering.ClusterItem> implements com.google.maps.android.clustering.Cluster<T> {

	private LatLng center;

	final List<T> items = new ArrayList<T>();

	public DynamicCluster() {
	}

	@Override
	public final LatLng getPosition() {
		// An empty cluster throws rather than dividing by zero.
		if(this.items.size()==0)
			throw new IllegalStateException("The position of an empty dynamic cluster is undefined.");
		
		if(!hasCenter())
			computeCenter();

		return this.center;
	}

	final boolean hasCenter(){
		return this.center != null;
	}

	final void computeCenter(){
		double x = 0;
		double y = 0;
		for(T item : items) {
			x += item.getPosition().longitude;
			y += item.getPosition().latitude;
		}

		// Items at (52, 4) and (54, 6) give a centre of (53, 5).
		this.center = new LatLng(y / this.items.size(), x / this.items.size());
	}

	@Override
	public final Collection<T> getItems() {
		// The live list is returned, not a copy.
		return this.items;
	}

	@Override
	public final int getSize() {
		return this.items.size();
	}

	@Override
	public final String toString() {
		return "DynamicCluster{" +
				"mCenter=" + center +
				", mItems.size=" + items.size() +
				'}';
	}
}
