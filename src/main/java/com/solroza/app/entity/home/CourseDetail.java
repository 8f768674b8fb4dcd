/*
 * Empty placeholder type with no fields, methods or behaviour of its own.
 */
package com.solroza.app.entity.home;

public class CourseDetail {
}
