package com.velrivex.view;

/**
 * Node of CircularList, a circular doubly linked list. The list's head node holds no item.
 */
public final class RingNode<T> {
	RingNode<T> previous;
	RingNode<T> next;
	T item;
}
