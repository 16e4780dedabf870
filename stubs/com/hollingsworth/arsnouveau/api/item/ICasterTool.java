// Stand-in for Ars Nouveau's ICasterTool: marks items that hold spells (spell books and the like).
package com.hollingsworth.arsnouveau.api.item;

public interface ICasterTool {
}
