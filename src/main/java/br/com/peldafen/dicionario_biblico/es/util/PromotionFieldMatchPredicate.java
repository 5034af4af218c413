package br.com.peldafen.dicionario_biblico.es.util;

import br.com.peldafen.dicionario_biblico.es.model.PromotionItem;

import j$.util.function.Predicate$_CC;

import java.util.function.Predicate;

/**
 * Filter that checks each PromotionItem against a fixed field value through urlNotMatchingPackage.
 * The value is captured at construction.
 */
public final class PromotionFieldMatchPredicate implements java.util.function.Predicate {
    public final String fieldValue;

    public PromotionFieldMatchPredicate(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // The captured value is passed first and the item second.
        return InAppCampaignPromotionUtil.urlNotMatchingPackage(this.fieldValue, (PromotionItem) obj);
    }
}
