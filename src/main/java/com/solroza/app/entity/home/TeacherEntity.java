/*
 * An empty class that defines nothing beyond what Object provides.
 */
package com.solroza.app.entity.home;

public class TeacherEntity {
}
