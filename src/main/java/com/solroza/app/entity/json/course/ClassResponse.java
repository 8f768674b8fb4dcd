/*
 * Empty class body that carries no fields and implements no methods.
 */
package com.solroza.app.entity.json.course;

public class ClassResponse {
}
