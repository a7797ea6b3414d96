package feature.information.model

import java.io.Serializable

/**
 * One titled section of an information list. [emptyText] shows when [list] is empty; [flag]
 * marks the personal section, which opens the personal details when tapped.
 */
class InfoSection(
    val title: String,
    val list: ArrayList<InfoItem>,
    val emptyText: String = "",
    val flag: Boolean = false
) : Serializable
