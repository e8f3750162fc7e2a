# Makes the question asset src/main/assets/pqx_db: questions 1..304, question q about trait
# (q - 1) % 17 + 1 of AppUtils.psiTraitNames, answers 3q-2, 3q-1, 3q worth 2, 1 and 0 points
# (the rule of stubs/service/quizservice/QuizService.java). Run from the project root.
import os, sqlite3
T = ("estroverso assertivo razionale empatico realista conformista autostima attivo coraggioso "
     "sincero ansioso ottimista altruista ambizioso vanitoso permaloso invidioso").split()
path = "src/main/assets/pqx_db"
if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.executescript("CREATE TABLE question(_id INTEGER PRIMARY KEY, descr TEXT);"
                 "CREATE TABLE answer(question_id INTEGER, _id INTEGER PRIMARY KEY, descr TEXT);")
for q in range(1, 305):
    db.execute("INSERT INTO question VALUES (?, ?)", (q, "Quanto ti descrive la parola «%s»?" % T[(q - 1) % 17]))
    for k, a in enumerate(("Molto", "Abbastanza", "Poco")):
        db.execute("INSERT INTO answer VALUES (?, ?, ?)", (q, 3 * q - 2 + k, a))
db.commit()
db.execute("VACUUM")
db.close()
