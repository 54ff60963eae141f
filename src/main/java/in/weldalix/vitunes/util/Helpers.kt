package `in`.weldalix.vitunes.util

import java.util.ArrayList
import java.util.HashMap

class Helpers {

    companion object {
        /**
         * Maps each index of [test] to the position in [sections] where its run of
         * entries with a matching first letter starts.
         */
        fun sectionsHelper(
            sections: List<String>, test: ArrayList<String>
        ): HashMap<Int, Int> {
            val map = HashMap<Int, Int>()
            var i = 0
            var position = 0

            test.forEach { it ->
                var mapIndex = i++

                val companion = Helpers
                map[mapIndex] = position

                // Advances past the sections whose first letter matches this entry. For example,
                // sections ["A","A","B"] and test ["a","b"] give {0:0, 1:2}. An empty section
                // string throws in substring.
                while (position < sections.size && sections[position].substring(0, 1).equals(
                        it, true
                    )
                ) {
                    position++
                }
            }
            return map
        }
    }

}
