package my.game.data

import my.game.enums.Language
import my.game.manager.LocaleManager

/**
 * Picks the word list for the current LocaleManager.language. The when is exhaustive over the
 * Language values shown, so adding a new language to that enum stops this from compiling until a
 * list is wired in here. Each branch returns that language's list.
 */
fun getList() = when (LocaleManager.language) {
    Language.Ru -> getRuList()
    Language.Fr -> frList
    Language.Es -> esList
    Language.De -> getDeList()
    Language.En -> getEnList()
    Language.It -> itList
    Language.Pt -> getPtList()
    Language.Pl -> plList
    Language.Uk -> getUkList()
}
