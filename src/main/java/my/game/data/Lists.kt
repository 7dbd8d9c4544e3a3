package my.game.data

import my.game.enums.Language
import my.game.manager.LocaleManager

/**
 * Picks the word list for the current LocaleManager.language. The when is exhaustive over the
 * Language values shown, so adding a new language to that enum stops this from compiling until a
 * list is wired in here. Each branch reads a getter property, so the caller gets a new list on
 * every call.
 */
fun getList() = when (LocaleManager.language) {
    Language.Ru -> ruList
    Language.Fr -> frList
    Language.Es -> esList
    Language.De -> deList
    Language.En -> enList
    Language.It -> itList
    Language.Pt -> ptList
    Language.Pl -> plList
    Language.Uk -> ukList
}
