package z2

import java.util.UUID

/**
 * Unique request sign used by the network library when there is no token (name as the code
 * calls it: c_2.a_4.b()).
 */
class c_2 {
    companion object a_4 {
        fun b(): String = UUID.randomUUID().toString().replace("-", "")
    }
}
