// Replacement for xUtils 2 (not served by any registry): @Id of the DbUtils mapping, written from this app's callers.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {

	/** 主键列名（每个表第一个@Id为主键） */
	String column();
}
