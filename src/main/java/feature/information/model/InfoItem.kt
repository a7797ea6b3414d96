/*
 * A serializable title and content pair, passed in fragment arguments.
 */
package feature.information.model

import java.io.Serializable

class InfoItem(val title: String, val content: String) : Serializable
