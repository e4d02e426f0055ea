/*
 * Contract for components whose automatic scrolling can be started and stopped.
 */
package com.belnevio.reader.lib.pager;

public interface AutoScrollable {

	void start();

	void stop();
}
