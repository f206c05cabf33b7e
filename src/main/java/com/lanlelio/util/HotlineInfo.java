/*
 * Holds a line entry whose equality and hash use only key and name, while its natural ordering
 * uses only weight. Two instances can therefore compare as 0 yet be unequal by equals.
 */
package com.lanlelio.util;

public final class HotlineInfo implements Comparable {

	public int key;

	public String name;

	/**
	 * 活跃
	 */
	public boolean active;

	public int weight;

	public int count;

	public Integer rank;
	
	public Integer level;

	public HotlineInfo() {
	}

	public HotlineInfo(String name) {
		this.name = name;
	}

	@Override
	public final int hashCode() {
		// For key 0 and a null name, this gives (0 + 31) * 31 = 961.
		int result = (key + 31) * 31;
		return result + (name == null ? 0 : name.hashCode());
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        HotlineInfo other = (HotlineInfo) obj;
        if (key != other.key) return false;
        if (name == null) {
            return (other.name == null);
        } else return name.equals(other.name);
	}

	@Override
	public final int compareTo(Object o) {
		if (o instanceof HotlineInfo) {
			HotlineInfo p = (HotlineInfo) o;
			if (p.weight > weight)
				return -1;
			else if (p.weight < weight)
				return 1;
		}
		return 0;
	}
}
