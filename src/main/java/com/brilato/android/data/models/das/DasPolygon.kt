/*
 * Holds a polygon as nested lists of doubles, writes it to a Parcel as length-prefixed lists, and
 * rebuilds the same nesting on read.
 */
package com.brilato.android.data.models.das

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable model of a polygon.
 *
 * @property polygon list of coordinate lists that make up the polygon
 */
data class DasPolygon(val polygon: List<List<Double>>) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DasPolygon> = object : Parcelable.Creator<DasPolygon> {
            // Reads values in exactly the order writeToParcel writes them: the outer count, then
            // for each inner list its count followed by that many doubles.
            override fun createFromParcel(`in`: Parcel): DasPolygon {
                val size = `in`.readInt()
                val polygon = ArrayList<List<Double>>(size)
                for (i in 0 until size) {
                    val sub = `in`.readInt()
                    val list = ArrayList<Double>(sub)
                    for (j in 0 until sub) {
                        list.add(`in`.readDouble())
                    }
                    polygon.add(list)
                }
                return DasPolygon(polygon)
            }

            override fun newArray(size: Int): Array<DasPolygon?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For example, [[1.0, 2.0]] is written as 1, 2, 1.0, 2.0, and an empty polygon writes only 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(polygon.size)
        for (list in polygon) {
            out.writeInt(list.size)
            for (coord in list) {
                out.writeDouble(coord)
            }
        }
    }
}
