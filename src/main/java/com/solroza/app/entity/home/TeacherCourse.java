/*
 * Declares an empty class that holds no data and no behaviour.
 */
package com.solroza.app.entity.home;

public class TeacherCourse {
}
