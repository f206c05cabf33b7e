/*
 * Doubly linked ring around a head node, with an element count.
 */
package com.velrivex.view;

public final class CircularList<T> {

	int size;
	RingNode<T> head;

	public CircularList() {
		head = new RingNode<T>();
		// 空表时头节点的前后都指向自身
		head.previous = head.next = head;
		size = 0;
	}

}
