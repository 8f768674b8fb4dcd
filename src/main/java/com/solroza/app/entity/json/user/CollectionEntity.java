/*
 * Empty class that declares no fields and no methods.
 */
package com.solroza.app.entity.json.user;

public class CollectionEntity {
}
