/*
 * Wraps a union identifier string, given directly or taken from a UnionID constant's name, and
 * prints it as "Union-<id>".
 */
package com.quavitra.ads.models;

public class Union extends JsonConfig {

    public final String unionId;

    public Union(String unionId) {
        this.unionId = unionId;
    }

    public Union(UnionID unionID) {
        this.unionId = unionID.name();
    }


    public String getID(){
        return unionId;
    }

    @Override
    public String toString() {
        return "Union-"+unionId;
    }

}
