/*
 * Task categories: app, web, read, shop, share and follow, plus ALL_TASK.
 */
package com.kg.utils.task;

public enum TaskType {
	
	ALL_TASK, 
	APP, 
	WEB, 
	READ, 
	SHOP, 
	SHARE, 
	FOLLOW;
}
